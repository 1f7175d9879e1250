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
import com.zalreria.fdui412.net.event.RegisterLogiE;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration screen. The result comes back through an event bus RegisterLogiE on the main thread
 * rather than a callback.
 */
public class GisActivity412 extends BaseActivity412<ActivityGisBinding> implements View.OnClickListener {
    private AppCompatEditText etName;
    private AppCompatEditText etName2;
    private AppCompatEditText etPhone;
    private CheckBox checkBox;


    private void onLoginLinkClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Checks run in order and stop at the first failure: phone, password, confirmation, equality,
     * then agreement. Only when all pass is the progress shown and the request sent.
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

        if (!strPass.equals(strPass2)) {
            ToastUtil.showToast(this, R.string.two_input_inconformity, Toast.LENGTH_SHORT);
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtil.showToastMessage(this, "请阅读协议并勾选", Toast.LENGTH_SHORT);
            return;
        }
        showProgress();
        LoginInterface.registerLogin2(strPhone, strPass);
    }

    private void toggleAgreement(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }


    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.linLoginGo).setOnClickListener(v -> {
            onLoginLinkClick(v);
        });

        etName2 = (AppCompatEditText) findViewById(R.id.etName2);
        etPhone = (AppCompatEditText) findViewById(R.id.etPhone);
        // The etName field holds the password view (etPass) and etName2 the confirmation, matching
        // the argument order in register.
        etName = (AppCompatEditText) findViewById(R.id.etPass);

        findViewById(R.id.clickFinish).setOnClickListener(v -> {
            onCloseClick(v);
        });
        checkBox = (CheckBox) findViewById(R.id.checkbox);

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
            HttpPrivacy2Activity412.startIntent(this, 1);
        } else if (id == R.id.tvGister) {
            register(etPhone.getText().toString().trim(), etName.getText().toString().trim(), etName2.getText().toString().trim());
        } else if (id == R.id.tvPrivacy) {
            HttpPrivacy2Activity412.startIntent(this, 2);
        }
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_gis;
    }


    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adLinearLayout, GisActivity412.this);
    }

    /**
     * Returning true registers this activity for events, which registerEvent depends on.
     */
    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(RegisterLogiE login) {
        hideProgress();
        if (login.name != null) {
            ToastUtil.showToast(this, R.string.register_success, Toast.LENGTH_SHORT);
            finish();
        } else {
            ToastUtil.showToastMessage(this, TextUtils.isEmpty(login.msg) ? "注册失败" : login.msg, Toast.LENGTH_SHORT);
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
