/*
 * Collects a name and password, checks both locally, shows a progress indicator and hands them to
 * LoginInterface.login, then waits for the AutoLoginEvent that EventBus delivers to loginEvent.
 * The screen can also be closed directly or lead on to GisActivity412, and ads are shown through
 * adControl in onResume.
 */
package com.zalreria.fdui412.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import base.core.common.util.ToastUtil;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityLoginBinding;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;
import com.zalreria.fdui412.net.event.AutoLoginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen. The answer to LoginInterface.login comes back as an AutoLoginEvent on the main
 * thread: success closes the screen, failure shows the server's message.
 */
public class LoginActivity412 extends BaseActivity412<ActivityLoginBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        viewBinding.clickFinish.setOnClickListener(v -> finish());
        viewBinding.tvRegister.setOnClickListener(v -> startActivity(new Intent(this, GisActivity412.class)));
        // Both fields are trimmed first, so input made only of spaces counts as empty in login.
        viewBinding.tvLogin.setOnClickListener(v -> login(viewBinding.etName.getText().toString().trim(),
                viewBinding.etPass.getText().toString().trim()));
    }

    /**
     * Name is checked before password; only when both are filled is the request sent.
     */
    private void login(String name, String password) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, R.string.not_empty, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, R.string.pass_not_empty, Toast.LENGTH_SHORT);
            return;
        }
        // The progress shown here is hidden only in loginEvent, when an AutoLoginEvent arrives.
        showProgress();
        LoginInterface.login(name, password);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        // Hidden before either branch, so it goes away on failure as well as before finish.
        hideProgress();
        if (event.isSuccess()) {
            finish();
        } else {
            // A null or empty server message falls back to the fixed text 登录失败.
            ToastUtil.showToastMessage(this, TextUtils.isEmpty(event.getMsg()) ? "登录失败" : event.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adLinearLayout, this);
    }

    /**
     * Registers this screen for events, which loginEvent depends on.
     */
    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void s234ets() {

    }

    @Override
    public void s2et3s() {

    }

    @Override
    public void s2ets() {

    }

    @Override
    public void s344ets() {

    }

    @Override
    public void s34ets() {

    }

    @Override
    public void sldfjls() {

    }
}
