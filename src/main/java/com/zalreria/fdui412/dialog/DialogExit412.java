package com.zalreria.fdui412.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Asks whether to leave the app: "取消" closes, "退出" answers "".
 */
public class DialogExit412 extends HintDialogFragment {

    public static DialogExit412 newInstance() {
        return new DialogExit412();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog takes no arguments, so the fixed texts are rebuilt the same way whenever the
        // fragment is recreated.
        return build("提示", "确定要退出应用吗？", null, false, "退出", "");
    }
}
