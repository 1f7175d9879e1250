/*
 * Registration form with phone, password and confirmation fields and an agreement checkbox.
 * Tapping tvGister trims the three fields and hands them to register. register checks them in
 * order, stops at the first failure with a toast, and only then shows progress and calls
 * LoginInterface.registerLogin. The outcome reaches registerEvent, which hides progress and either
 * finishes on success or shows the returned message. The agreement and privacy links open
 * HttpPrivacy2Activity412, and the login link and the close button just finish.
 */
package com.zalreria.fdui412.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import base.core.common.util.ToastUtil;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityGisBinding;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;
import com.zalreria.fdui412.net.event.RegisterLoginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration screen. The result comes back through an event bus RegisterLoginEvent on the main thread
 * rather than a callback.
 */
public class GisActivity412 extends BaseActivity412<ActivityGisBinding> implements View.OnClickListener {
    private AppCompatEditText etPass;
    private AppCompatEditText etPassConfirm;
    private AppCompatEditText etPhone;
    private CheckBox checkBox;


    private void onLoginLinkClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * The checks run in a fixed order and the first one that fails is the only one reported. For
     * example, an empty phone together with mismatched passwords only shows the empty-phone toast.
     */
    private void register(String strPhone, String strPass, String strPass2) {
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtil.showToast(this, R.string.not_empty, Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(strPass)) {
            ToastUtil.showToast(this, R.string.pass_not_empty, Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(strPass2)) {
            ToastUtil.showToast(this, R.string.ok_pass_not_empty, Toast.LENGTH_SHORT);
            return;
        }

        // Both values arrive trimmed from onClick, so "pass " and "pass" count as equal.
        if (!strPass.equals(strPass2)) {
            ToastUtil.showToast(this, R.string.two_input_inconformity, Toast.LENGTH_SHORT);
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtil.showToastMessage(this, "请阅读协议并勾选", Toast.LENGTH_SHORT);
            return;
        }
        // The progress shown here is hidden only in registerEvent.
        showProgress();
        LoginInterface.registerLogin(strPhone, strPass);
    }

    private void toggleAgreement(View v) {
        // Tapping the tvChecks text flips the checkbox just as tapping the box itself would.
        checkBox.setChecked(!checkBox.isChecked());
    }


    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.linLoginGo).setOnClickListener(v -> {
            onLoginLinkClick(v);
        });

        etPassConfirm = findViewById(R.id.etName2);
        etPhone = findViewById(R.id.etPhone);
        // etPass holds the password and etPassConfirm (view etName2) the confirmation, matching
        // the argument order in register.
        etPass = findViewById(R.id.etPass);

        findViewById(R.id.clickFinish).setOnClickListener(v -> {
            onCloseClick(v);
        });
        checkBox = findViewById(R.id.checkbox);

        findViewById(R.id.tvChecks).setOnClickListener(v -> {
            toggleAgreement(v);
        });

        findViewById(R.id.tvGister).setOnClickListener(this);

        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAgreement) {
            HttpPrivacy2Activity412.startIntent(this, HttpPrivacy2Activity412.USER_AGREEMENT);
        } else if (id == R.id.tvGister) {
            register(etPhone.getText().toString().trim(), etPass.getText().toString().trim(), etPassConfirm.getText().toString().trim());
        } else if (id == R.id.tvPrivacy) {
            HttpPrivacy2Activity412.startIntent(this, HttpPrivacy2Activity412.PRIVACY_POLICY);
        }
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_gis;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The ad is placed into adLinearLayout again on every resume.
        adControl.showAd(viewBinding.adLinearLayout, GisActivity412.this);
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(RegisterLoginEvent event) {
        hideProgress();
        // A non-null name marks success. Otherwise event.msg is shown, or a default failure text
        // when msg is empty.
        if (event.name != null) {
            ToastUtil.showToast(this, R.string.register_success, Toast.LENGTH_SHORT);
            finish();
        } else {
            ToastUtil.showToastMessage(this, TextUtils.isEmpty(event.msg) ? "注册失败" : event.msg, Toast.LENGTH_SHORT);
        }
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
