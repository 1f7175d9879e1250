package com.zalreria.fdui412.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Second step of account deletion: asks the password and hands it on.
 */
public class DialogLogoutOk extends HintDialogFragment {

    public static DialogLogoutOk newInstance() {
        return new DialogLogoutOk();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fourth argument is true here. DialogLogout passes false for its account-name step.
        return build("注销账号", "注销后账号数据将无法恢复，请输入密码确认", "密码", true, "注销", "");
    }
}
