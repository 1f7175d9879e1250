/*
 * Gives the login screen its name and password inputs, the login and register texts, a clickFinish
 * text and an ad frame, each found once in the inflated root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_login.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    public final EditText etName;
    public final EditText etPass;
    public final TextView tvLogin;
    public final TextView tvRegister;
    public final TextView clickFinish;
    public final FrameLayout adLinearLayout;

    /**
     * Only etName and etPass are EditText, so those two views must be editable fields in the
     * layout or their casts fail.
     */
    public ActivityLoginBinding(View root) {
        super(root);
        etName = root.findViewById(R.id.etName);
        etPass = root.findViewById(R.id.etPass);
        tvLogin = root.findViewById(R.id.tvLogin);
        tvRegister = root.findViewById(R.id.tvRegister);
        clickFinish = root.findViewById(R.id.clickFinish);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
