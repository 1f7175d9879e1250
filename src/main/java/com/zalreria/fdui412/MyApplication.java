package com.zalreria.fdui412;

import android.app.Application;

import com.zalreria.fdui412.bean.PoiModel;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;

/**
 * The application: keeps its instance and the last known location, and logs in once a day.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null to anything that calls it earlier in
     * process start-up.
     */
    private static MyApplication instance;

    /** "我的位置", filled by the map screens. */
    private final PoiModel locationInfo = new PoiModel();

    public static MyApplication getInstance() {
        return instance;
    }

    public PoiModel getLocationInfo() {
        return locationInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the login check so that getInstance is already non-null for any code reached
        // from autoLogin.
        instance = this;
        // The same object is kept for the whole process, so the map screens update it in place
        // rather than replacing it.
        locationInfo.setName("我的位置");
        if (!LoginInterface.isLoggedInToday()) {
            LoginInterface.autoLogin();
        }
    }
}
