package com.zalreria.fdui412.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * VIP notice: "取消" closes, "解锁" answers "1".
 */
public class DialogVipHint extends HintDialogFragment {

    private static final String DEFAULT_MSG = "该功能为VIP会员专享，请解锁VIP会员";

    /**
     * @param msg the notice text; null keeps the default one
     */
    public static DialogVipHint newInstance(String msg) {
        DialogVipHint dialog = new DialogVipHint();
        Bundle args = new Bundle();
        // The text is stored in the arguments so it survives recreation of the fragment. A null
        // msg is stored as well.
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was not created through newInstance. getString
        // gives null for a null msg, which selects DEFAULT_MSG.
        String msg = requireArguments().getString("msg");
        return build("提示", msg == null ? DEFAULT_MSG : msg, null, false, "解锁", "1");
    }
}
