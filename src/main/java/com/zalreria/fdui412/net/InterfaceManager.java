/*
 * Runs the app's server calls on one shared cached thread pool and reports each result by posting
 * an event on EventBus's default bus instead of returning it. The helpers async, api, body and
 * post are also used by NRequestManager and StreetNetEventBusAPI. Every successful login or
 * registration goes through cacheLogin, which stores the LoginVO, the name and password when
 * known, and today's date. isLoggedInToday reads that date back together with the token. Service
 * methods block until the server answers, so they must only be called inside async.
 */
package com.zalreria.fdui412.net;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalreria.fdui412.MyApplication;
import com.zalreria.fdui412.net.CacheUtils.UserPassword;
import com.zalreria.fdui412.net.common.CommonApiService;
import com.zalreria.fdui412.net.common.vo.LoginVO;
import com.zalreria.fdui412.net.common.vo.OrderVO;
import com.zalreria.fdui412.net.common.vo.ProductVO;
import com.zalreria.fdui412.net.constants.PayTypeEnum;
import com.zalreria.fdui412.net.event.AutoLoginEvent;
import com.zalreria.fdui412.net.event.DeleteUserEvent;
import com.zalreria.fdui412.net.event.PayEvent;
import com.zalreria.fdui412.net.event.RegisterLoginEvent;
import com.zalreria.fdui412.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Server calls of the app. Each runs on a background thread and answers with an EventBus event.
 */
public class InterfaceManager {

    /**
     * A cached pool starts a thread per concurrent task and reuses idle ones, so calls run in
     * parallel and finish in no fixed order; two logins started together may post their events
     * either way round.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    static void async(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * Asks HttpUtils for the service on every call; the token header is read per request by its
     * interceptor, so a service fetched before login still sends the newer token.
     */
    static CommonApiService api() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    /** A JSON body from key, value pairs. */
    static Map<String, Object> body(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value, e.g. body("name", "a", "password", "b") gives
        // {name=a, password=b}; with an odd count the last key has no value and indexing throws, a
        // non-String key throws ClassCastException, and a repeated key keeps the later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static void post(Object event) {
        // Under EventBus's default POSTING mode, subscribers run on this pool thread, not the main
        // thread.
        EventBus.getDefault().post(event);
    }

    /**
     * Login, registration and account deletion.
     */
    public static class LoginInterface {

        /**
         * Holds the yyyy-MM-dd of the last successful login; resetLoginDate clears it.
         */
        private static final String KEY_LOGIN_DATE = "login_date";
        private static final String KEY_DEVICE_ID = "device_id";

        /** Logs in the stored user, else this device. */
        public static void autoLogin() {
            async(() -> {
                UserPassword user = CacheUtils.getUserPassword();
                // A stored name, from a name login or a registration, is logged in again with its
                // stored password, which rewrites the pair; without one, the device login passes a
                // null user, so no pair is written, and both paths post one AutoLoginEvent.
                if (!TextUtils.isEmpty(user.getUserName())) {
                    doLogin(user.getUserName(), user.getPassword());
                } else {
                    onLogin(api().deviceLogin(body("deviceId", deviceId())), null);
                }
            });
        }

        public static void login(String name, String password) {
            async(() -> doLogin(name, password));
        }

        /** Registers and logs in the new user; posts RegisterLoginEvent with the name, or the message. */
        public static void registerLogin(String phone, String pass) {
            async(() -> {
                // Registration answers with a LoginVO, so the new user is cached from it directly
                // without a second login call.
                DataResponse<LoginVO> response = api().register(body("name", phone, "password", pass));
                RegisterLoginEvent event = new RegisterLoginEvent();
                // A 200 without data counts as failure: event.name stays unset and msg carries the
                // server's message.
                if (response.success() && response.getData() != null) {
                    cacheLogin(response.getData(), new UserPassword(phone, pass));
                    event.name = phone;
                } else {
                    event.msg = response.getMsg();
                }
                post(event);
            });
        }

        /** Deletes the account on the server, given its password; on success the login is forgotten. */
        public static void logoutAccount(String name, String password) {
            async(() -> {
                DataResponse<Object> response = api().deleteUser(body("name", name, "password", password));
                // Only a successful delete clears the cache; exitLogin also resets the login date,
                // so isLoggedInToday turns false.
                if (response.success()) {
                    CacheUtils.exitLogin();
                }
                // Posted for success and failure alike, with the server's or the adapter's
                // message.
                post(new DeleteUserEvent(response.success(), response.getMsg()));
            });
        }

        /** The next start logs in again. */
        public static void resetLoginDate() {
            SharePreferenceUtils.put(KEY_LOGIN_DATE, null);
        }

        /** True when today's login is cached. */
        public static boolean isLoggedInToday() {
            // Needs both the stored date equal to today and a non-empty token; the date comes from
            // the device's default time zone, so a login late in the day stops counting at local
            // midnight.
            return today().equals(SharePreferenceUtils.get(KEY_LOGIN_DATE, ""))
                    && !TextUtils.isEmpty(CacheUtils.getLoginData().getToken());
        }

        private static void doLogin(String name, String password) {
            onLogin(api().login(body("name", name, "password", password)), new UserPassword(name, password));
        }

        private static void onLogin(DataResponse<LoginVO> response, UserPassword user) {
            // Same rule as registration: success code and non-null data.
            boolean success = response.success() && response.getData() != null;
            if (success) {
                cacheLogin(response.getData(), user);
            }
            post(new AutoLoginEvent(success, response.getMsg()));
        }

        private static void cacheLogin(LoginVO data, UserPassword user) {
            CacheUtils.setLoginData(data);
            // Null for the device login, so a pair stored by an earlier name login is kept.
            if (user != null) {
                CacheUtils.setUserPassword(user);
            }
            SharePreferenceUtils.put(KEY_LOGIN_DATE, today());
        }

        private static String today() {
            // A new formatter per call, since SimpleDateFormat is not thread-safe and this runs on
            // pool threads; Locale.US keeps the digits ASCII.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        }

        /** ANDROID_ID, else a UUID generated once and kept. */
        private static String deviceId() {
            String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Falls back from ANDROID_ID to a stored id, then to a new random UUID that is saved,
            // so later calls return the same value.
            if (TextUtils.isEmpty(id)) {
                id = (String) SharePreferenceUtils.get(KEY_DEVICE_ID, "");
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString();
                    SharePreferenceUtils.put(KEY_DEVICE_ID, id);
                }
            }
            return id;
        }
    }

    /**
     * Products and orders.
     */
    public static class PayInterface {

        /** Posts the products as an ArrayList, empty on failure. */
        public static void getProductList() {
            async(() -> {
                DataResponse<List<ProductVO>> response = api().productList(new BaseDto());
                // The ArrayList itself is the event; a failure posts an empty list, which looks
                // the same as a server with no products.
                ArrayList<ProductVO> products = new ArrayList<>();
                if (response.success() && response.getData() != null) {
                    products.addAll(response.getData());
                }
                post(products);
            });
        }

        /**
         * Creates the order on the server, hands it to the pay app through PayDao and posts
         * PayEvent with the order number, or the error message.
         */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String attach, String remark) {
            async(() -> {
                DataResponse<OrderVO> response = api().createOrder(body("productId", product.getId(),
                        "payType", payType, "attach", attach, "remark", remark));
                OrderVO order = response.getData();
                if (response.success() && order != null) {
                    // PayDao is a singleton, so this activity replaces any one set before. For
                    // Alipay, payV2 blocks this pool thread until the pay app answers, so the
                    // PayEvent follows only then. For WeChat, sendReq returns at once. True here
                    // means the order was created and handed over, not that it was paid.
                    PayDao.getInstance().setActivity(activity).pay(order, payType);
                    post(new PayEvent(true, order.getOrderNo(), null));
                } else {
                    post(new PayEvent(false, null, response.getMsg()));
                }
            });
        }
    }
}
