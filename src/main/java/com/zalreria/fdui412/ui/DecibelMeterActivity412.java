/*
 * Measures sound level through DecibelRecordUtil and shows the current, lowest and highest reading
 * in dB. A tap on the kq view flips isSwitchOn and runs checkPermissions. That check calls
 * updateRecording at once when both permissions are held, or after a granted request.
 * updateRecording either attaches the recorder with the listener or stops it. Readings reach the
 * listener, are posted to the UI thread and pass through showDecibel, which keeps min and max for
 * as long as the screen lives.
 */
package com.zalreria.fdui412.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import base.core.common.util.DecibelRecordUtil;
import lib.permission.core.PermissionRequester;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityFbyBinding;
import com.zalreria.fdui412.net.util.PublicUtil;

/**
 * Decibel meter. The switch toggles isSwitchOn, and each toggle passes through the permission
 * check before starting or stopping recording.
 */
public class DecibelMeterActivity412 extends BaseActivity412<ActivityFbyBinding> {
    private double maxVolume = 0, minVolume = 99990;
    private DecibelRecordUtil decibelRecordUtil;
    private boolean isSwitchOn;
    /**
     * Both permissions are requested in a single call when neither is held.
     */
    public static final String[] PERMISSIONS_RECORD = {
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Latest reading rounded to a whole number and handed to decibelView.
     */
    private int mDecibel;

    /**
     * Both start at 0, which showDecibel treats as unset. Nothing resets them when recording
     * stops, so the range covers every on period since the screen opened.
     */
    private double min, max;

    /**
     * Runs only after the permission check passes. Switching on attaches the recorder and sets the
     * listener, and switching off stops it.
     */
    private void updateRecording() {
        if (isSwitchOn) {
            decibelRecordUtil.attach(this);
            decibelRecordUtil.setListener(listener);
        } else {
            decibelRecordUtil.stop();

        }
    }

    private void onSwitchClick(View v) {
        isSwitchOn = !isSwitchOn;
        // The label names the action the next tap will perform, not the current state.
        viewBinding.switchButton.setText(isSwitchOn ? "关闭" : "开启");
        record();
    }

    private void showDecibel(double db) {
        // Readings below zero after rounding are skipped and change nothing on screen.
        db = Double.parseDouble(PublicUtil.round(db, 1));
        if (db < 0)
            return;
        // 0 means no value recorded yet
        if (db < min || min == 0)
            min = db;
        // Example: a first reading of 60 sets both min and max to 60, and a next reading of 55
        // lowers min to 55. A reading of exactly 0 leaves min at 0, which the following reading
        // overwrites as if unset.
        if (db > max || max == 0)
            max = db;
        // The labels show whole numbers, e.g. a parsed 63.5 displays as 64 dB.
        viewBinding.maxText.setText(Math.round(max) + " dB");
        viewBinding.minText.setText(Math.round(min) + " dB");
        mDecibel = (int) Math.round(db);
        viewBinding.decibelView.setData(mDecibel);
        String decibelText = mDecibel + " dB";
        viewBinding.currentText.setText(decibelText);
    }

    private void checkPermissions() {
        // noAudio and noStorage mean the audio and storage permission are missing. With both missing,
        // both are requested together. With one missing, only that one is requested.
        boolean noAudio = !PublicUtil.isAccredit(this, Manifest.permission.RECORD_AUDIO);
        boolean noStorage = !PublicUtil.isAccredit(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!noAudio && !noStorage) {
            updateRecording();
        } else {
            if (noAudio && noStorage) {
                new PermissionRequester(this).request(PERMISSIONS_RECORD).subscribe(permission -> {
                    if (permission.granted) {
                        updateRecording();
                    }
                });
            } else {
                // !noAudio means audio is already granted, so only storage is missing and requested.
                new PermissionRequester(this).request(!noAudio ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
                    if (permission.granted)
                        updateRecording();
                });
            }
        }
    }

    private void record() {
        checkPermissions();
    }

    private final DecibelRecordUtil.Listener listener = new DecibelRecordUtil.Listener() {
        @Override
        public void onDecibelChanged(final double decibel) {
            // Each reading is posted to the UI thread before any view is touched.
            runOnUiThread(() -> showDecibel(decibel));

        }
    };

    @Override
    public void initView() {
        super.initView();
        setTitle("分贝仪");
        // The kq view is the on/off toggle for recording.
        findViewById(R.id.kq).setOnClickListener(v -> {
            onSwitchClick(v);
        });
        decibelRecordUtil = new DecibelRecordUtil();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recorder is only created in initView, so it may still be null here.
        if (decibelRecordUtil != null)
            decibelRecordUtil.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is placed into adLayout again on every resume.
        adControl.showAd(viewBinding.adLayout, DecibelMeterActivity412.this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_fby;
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
