package com.zalreria.fdui412.dialog;

/**
 * Answer of the app's hint dialogs: "" for a plain confirm, "1" for the VIP unlock, or the text
 * typed into an input dialog.
 */
public interface OnHintConfirmListener {
    /**
     * Called once per click of the positive button, on the main thread, which is where AlertDialog
     * runs its button listeners.
     */
    void onConfirm(String s);
}
