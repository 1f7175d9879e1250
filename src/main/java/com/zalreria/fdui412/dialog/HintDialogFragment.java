package com.zalreria.fdui412.dialog;

import android.app.Dialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shared base of the two-button hint dialogs: an AppCompat AlertDialog in the activity's theme.
 * "取消" only closes; the positive button closes and hands its answer to the listener. With an
 * input box (id android.R.id.edit) the answer is the typed text, possibly empty.
 */
public abstract class HintDialogFragment extends DialogFragment {

    private OnHintConfirmListener listener;

    public void setOnConfirmListener(OnHintConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * @param hint   input box hint; null means no input box
     * @param answer what the positive button hands on when there is no input box
     */
    protected Dialog build(String title, String message, String hint, boolean password,
                           String positive, String answer) {
        // build works only while the fragment is attached, because requireContext throws
        // otherwise.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null);
        EditText input = null;
        if (hint != null) {
            input = new EditText(requireContext());
            input.setId(android.R.id.edit);
            input.setHint(hint);
            input.setInputType(password
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT);
            FrameLayout box = new FrameLayout(requireContext());
            // The 20dp side padding in pixels, truncated to an int. At density 2.0 this is 40 px,
            // and at 1.5 it is 30 px.
            int pad = (int) (20 * getResources().getDisplayMetrics().density);
            box.setPadding(pad, 0, pad, 0);
            box.addView(input);
            builder.setView(box);
        }
        // The lambda needs an effectively final copy because input is reassigned above.
        final EditText field = input;
        // The listener field is read at click time, so a listener set after build still gets the
        // answer.
        builder.setPositiveButton(positive, (d, which) -> {
            if (listener != null) {
                // Without an input box the fixed answer is passed as given, and it may be null.
                listener.onConfirm(field == null ? answer : field.getText().toString());
            }
        });
        return builder.create();
    }
}
