/*
 * Shows the not-logged-in prompt by passing build a fixed title and message, no hint, a false
 * flag, and the confirm label with an empty answer.
 */
package com.zalreria.fdui412.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Login prompt: "取消" closes, "登录" answers "".
 */
public class DialogLogHintNew extends HintDialogFragment {

    public static DialogLogHintNew newInstance() {
        return new DialogLogHintNew();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return build("提示", "你还未登录，是否立即登录？", null, false, "登录", "");
    }
}
