package lib.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for a dialog builder library (not served on Maven Central): a DialogFragment, made by
 * {@link Builder}, with a title (bold when the title params say so), a text and up to two buttons
 * side by side (negative left, positive right; TextViews showing the button text). A button whose
 * listener is null or answers true closes the dialog. The views are built in code.
 */
public class DialogHelper extends DialogFragment {

    public interface OnButtonClickListener {
        /** True closes the dialog. */
        boolean onClick(View v);
    }

    public interface TitleConfig {
        void config(TitleParams params);
    }

    public static class TitleParams {
        /** Bold title. */
        public boolean bold;
    }

    public static class Builder {
        private final TitleParams titleParams = new TitleParams();
        private String title;
        private String text;
        private float width = 0.8f;
        private String negative;
        private String positive;
        private OnButtonClickListener onNegative;
        private OnButtonClickListener onPositive;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder configTitle(TitleConfig config) {
            config.config(titleParams);
            return this;
        }

        /** Width as a share of the screen width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setNegative(String text, OnButtonClickListener listener) {
            negative = text;
            onNegative = listener;
            return this;
        }

        public Builder setPositive(String text, OnButtonClickListener listener) {
            positive = text;
            onPositive = listener;
            return this;
        }

        public void show(FragmentManager manager) {
            DialogHelper dialog = new DialogHelper();
            dialog.builder = this;
            dialog.show(manager, "DialogHelper");
        }
    }

    private Builder builder;

    public DialogHelper() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (builder == null) {
            // Recreated by the system: the builder and its listeners are gone.
            dismissAllowingStateLoss();
            return null;
        }
        Context context = requireContext();
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);
        root.setPadding(0, pad, 0, 0);
        if (builder.title != null) {
            TextView title = text(context, builder.title, 18, 0xFF222222);
            title.setTypeface(builder.titleParams.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            root.addView(title);
        }
        if (builder.text != null) {
            root.addView(text(context, builder.text, 15, 0xFF555555));
        }
        LinearLayout buttons = new LinearLayout(context);
        addButton(buttons, builder.negative, builder.onNegative, 0xFF999999);
        addButton(buttons, builder.positive, builder.onPositive, 0xFF1E88E5);
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && builder != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getResources().getDisplayMetrics().widthPixels * builder.width);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(Context context, String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), dp(16));
        return view;
    }

    private void addButton(LinearLayout row, String label, OnButtonClickListener listener, int color) {
        if (label == null) {
            return;
        }
        TextView button = text(row.getContext(), label, 16, color);
        button.setPadding(0, dp(12), 0, dp(12));
        button.setOnClickListener(v -> {
            if (listener == null || listener.onClick(v)) {
                dismissAllowingStateLoss();
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
