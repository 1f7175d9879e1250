/*
 * Feedback form that caps the entered text at MAX_NUM characters and keeps a running "n/MAX_NUM"
 * counter. The watcher trims any excess in afterTextChanged. The click handler rejects blank text
 * with a toast. Otherwise, after a 300 ms delay through a Handler on the current looper, it shows
 * a success toast and closes the screen.
 */
package com.zalreria.fdui412.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityFeedBackBinding;

public class FeedYJActivity412 extends BaseActivity412<ActivityFeedBackBinding> implements View.OnClickListener {

    private final static int MAX_NUM = 200;

    @Override
    public void initView() {
        super.initView();
        setTitle("意见反馈");

        viewBinding.remarkEditText.addTextChangedListener(watcher);
        viewBinding.commitText.setOnClickListener(this);
    }

    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int before, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int before, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: pasting up to 230 characters deletes positions 200 to 230. Changing the
            // Editable here runs afterTextChanged again with 200 characters, and that pass sets
            // the counter to "200/200".
            if (s.length() > MAX_NUM) {
                // cut the text down to the limit
                s = s.delete(MAX_NUM, s.length());
            }
            viewBinding.wordCountText.setText(s.length() + "/" + MAX_NUM);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.commIt) {
            // The text is trimmed first, so text made only of spaces counts as empty.
            if (TextUtils.isEmpty(viewBinding.remarkEditText.getEditableText().toString().trim())) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // Message 1 is not inspected, so any message delivered to this handler shows the toast
            // and finishes the activity.
            new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    Toast.makeText(FeedYJActivity412.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is placed into adLayout again on every resume.
        adControl.showAd(viewBinding.adLayout, FeedYJActivity412.this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void s234ets() {

    }

    @Override
    public void s2et3s() {

    }

    @Override
    public void s2ets() {

    }

    @Override
    public void s344ets() {

    }

    @Override
    public void s34ets() {

    }

    @Override
    public void sldfjls() {

    }
}
