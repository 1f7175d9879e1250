package com.zalreria.fdui412.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * First step of account deletion: asks the user name and hands it on, even when empty (the
 * caller checks it).
 */
public class DialogLogout extends HintDialogFragment {

    public static DialogLogout newInstance() {
        return new DialogLogout();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fourth argument is false here. DialogLogoutOk passes true for its password step.
        return build("注销账号", "请输入要注销的账号", "账号", false, "下一步", "");
    }
}
