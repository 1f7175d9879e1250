package com.zalreria.fdui412.net;

import com.zalreria.fdui412.net.common.vo.LoginVO;
import com.zalreria.fdui412.net.common.vo.UserFeatureVO;
import com.zalreria.fdui412.net.constants.FeatureEnum;
import com.zalreria.fdui412.net.util.GsonUtil;
import com.zalreria.fdui412.net.util.SharePreferenceUtils;

import java.util.List;

/**
 * The cached login (token, config, features) and the user's name and password, kept as JSON in
 * SharePreferenceUtils.
 */
public class CacheUtils {

    /**
     * These are the preference keys. Renaming one makes the app lose what earlier runs stored.
     */
    private static final String KEY_LOGIN = "cache_login_data";
    private static final String KEY_USER = "cache_user_password";

    /** Never null: an empty LoginVO when nothing is cached. */
    public static LoginVO getLoginData() {
        // The stored JSON is parsed again on every call. Changes to the result are kept only by
        // passing it to setLoginData.
        LoginVO data = GsonUtil.fromJson((String) SharePreferenceUtils.get(KEY_LOGIN, ""), LoginVO.class);
        return data == null ? new LoginVO() : data;
    }

    public static void setLoginData(LoginVO data) {
        SharePreferenceUtils.put(KEY_LOGIN, GsonUtil.toJson(data));
    }

    public static String getConfig(String key, String def) {
        return getLoginData().getConfig(key, def);
    }

    /** Never null: empty name and password when nobody logged in by name. */
    public static UserPassword getUserPassword() {
        UserPassword user = GsonUtil.fromJson((String) SharePreferenceUtils.get(KEY_USER, ""), UserPassword.class);
        // Both fields are null here, so callers test the name with TextUtils.isEmpty.
        return user == null ? new UserPassword(null, null) : user;
    }

    public static void setUserPassword(UserPassword user) {
        SharePreferenceUtils.put(KEY_USER, GsonUtil.toJson(user));
    }

    /** True when the cached features hold the feature and it has not expired. */
    public static boolean canUse(FeatureEnum feature) {
        // This is null before any login and after exitLogin.
        List<UserFeatureVO> features = getLoginData().getUserFeatures();
        if (features == null) {
            return false;
        }
        for (UserFeatureVO vo : features) {
            // expireTime is in ms since the epoch, and null never expires. A feature whose
            // expireTime equals the current time counts as expired.
            if (vo.getFeature() == feature
                    && (vo.getExpireTime() == null || vo.getExpireTime() > System.currentTimeMillis())) {
                return true;
            }
        }
        return false;
    }

    /** The config's "needPay"; true when no config is cached, so the purchase check stays in force. */
    public static boolean isNeedPay() {
        return getLoginData().getConfigBoolean("needPay", true);
    }

    /** Forgets the user, password, token and features; the config stays. */
    public static void exitLogin() {
        // Read, change and write back, so the cached config survives for the next start.
        LoginVO data = getLoginData();
        data.setToken(null);
        data.setUserFeatures(null);
        setLoginData(data);
        SharePreferenceUtils.put(KEY_USER, null);
        // This also drops the login date, so isLoggedInToday answers false and the next start logs
        // in again.
        InterfaceManager.LoginInterface.resetLoginDate();
    }

    /**
     * The name and password of the user who logged in by name.
     */
    public static class UserPassword {

        private final String userName;
        private final String password;

        public UserPassword(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }
}
