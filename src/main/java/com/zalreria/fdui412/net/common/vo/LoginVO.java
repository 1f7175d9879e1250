package com.zalreria.fdui412.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * A login: the token, the app config (string values) and the user's features.
 */
public class LoginVO {

    private String token;
    /**
     * All values are strings. Booleans go through getConfigBoolean.
     */
    private Map<String, String> config;
    private List<UserFeatureVO> userFeatures;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    /** The value; def when the key is missing or empty (an empty value is not set). */
    public String getConfig(String key, String def) {
        String value = config == null ? null : config.get(key);
        // {"needPay": ""} answers def, just like a missing key.
        return value == null || value.isEmpty() ? def : value;
    }

    /** "true" / "false"; def when the key is missing or empty. */
    public boolean getConfigBoolean(String key, boolean def) {
        // Anything other than "true", ignoring case, is false, so "1" and "yes" both give false.
        return Boolean.parseBoolean(getConfig(key, String.valueOf(def)));
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
