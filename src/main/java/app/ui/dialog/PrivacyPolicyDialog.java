/*
 * Centered consent dialog whose text holds two tappable titles, one opening the user agreement
 * page and one the privacy page. The agree and cancel buttons each dismiss the dialog and then
 * notify the OnPolicyListener set through setListener, so the host decides what follows. Without a
 * listener the buttons only dismiss.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.util.ClickUtils;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.ui.HttpPrivacy2Activity412;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyPolicyDialog extends Dialog{

    public Context context;

    public OnPolicyListener listener;

    public PrivacyPolicyDialog(@NonNull Context context){
        super(context,R.style.dialogTheme);
        this.context = context;
        initViews();
    }

    public final void initViews(){
        setContentView(R.layout.dialog_privacy_policy);
        // The back key cannot close it, so only the two buttons end the dialog.
        setCancelable(false);

        /*
         *将对话框的大小按屏幕大小的百分比设置
         */
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = null;
        if(dialogWindow != null){
            dialogWindow.setGravity(Gravity.CENTER);
            lp = dialogWindow.getAttributes();
        }

        if(lp != null){
            // The context must be an Activity, because its window manager supplies the display
            // width.
            DisplayMetrics metrics = new DisplayMetrics();

            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // 80% of the width, so a 1080 px display gives 864 px.
            lp.width = (int)(metrics.widthPixels * 0.8);

            dialogWindow.setAttributes(lp);
        }

        findViewById(R.id.btOpen).setOnClickListener(v -> onAgreeClick(v));
        findViewById(R.id.cancels2).setOnClickListener(v -> onCancelClick(v));

        TextView policyContent = findViewById(R.id.tvPolicyText);
        String infoText = "欢迎您的使用，请您充分阅读并理解《用户协议》和《隐私政策》，点击同意按钮表示您同意以上协议";

        SpannableString ss = new SpannableString(infoText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // The span covers indices 9 and 10 of infoText, which come before both bracketed titles;
        // those start at 16 and 23.
        ss.setSpan(colorSpan,9,11,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //待分析内容
        //指定截取内容
        String agreementContent = "《用户协议》";
        String privacyContent = "《隐私政策》";
        //指定截取规则
        Pattern pattern = Pattern.compile(agreementContent);
        // Neither title contains a regex metacharacter, so each pattern matches its text
        // literally. In infoText the agreement spans 16 to 22 and the privacy title spans 23 to
        // 29.
        Pattern privacyPolicyPattern = Pattern.compile(privacyContent);
        //按截取规则生成匹配器
        Matcher matcher = pattern.matcher(infoText);
        Matcher privacyPolicyMatcher = privacyPolicyPattern.matcher(infoText);
        //匹配内容
        if(matcher.find()){
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    if(ClickUtils.canClick()){
                        // The agreement page for this link, the privacy page for the one below.
                        HttpPrivacy2Activity412.startIntent(PrivacyPolicyDialog.this.context,HttpPrivacy2Activity412.USER_AGREEMENT);
                    }
                }
            } , matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(privacyPolicyMatcher.find()){
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {

                        if(ClickUtils.canClick()){
                            HttpPrivacy2Activity412.startIntent(PrivacyPolicyDialog.this.context,HttpPrivacy2Activity412.PRIVACY_POLICY);
                        }

                    }
                } , privacyPolicyMatcher.start(), privacyPolicyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            policyContent.setText(ss);
            // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
            // titles would not respond.
            policyContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Dismisses first, so onAgree runs with the dialog already closed; onCancelClick follows the
     * same order.
     */
    private void onAgreeClick(View v){
        dismiss();
        if(listener != null){
            listener.onAgree();
        }
    }

    private void onCancelClick(View v){
        dismiss();
        if(listener != null){
            listener.onCancel();
        }
    }

    /**
     * Callbacks for the two buttons, each fired once per tap after the dialog has been dismissed.
     */
    public interface OnPolicyListener{

        void onAgree();

        void onCancel();

    }

    public PrivacyPolicyDialog setListener(OnPolicyListener listener) {
        this.listener = listener;
        return this;
    }


}
