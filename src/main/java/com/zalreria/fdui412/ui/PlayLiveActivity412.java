/*
 * startIntent passes a ScenicSpotVO as an intent extra; initView reads it back, sets the title and
 * starts playback of its URL in a VideoView, and playback is stopped when the screen is destroyed.
 */
package com.zalreria.fdui412.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityPlayLiveBinding;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;

/**
 * Plays a live spot's stream in a video view, with the spot's title in the title bar.
 */
public class PlayLiveActivity412 extends BaseActivity412<ActivityPlayLiveBinding> {

    private static final String EXTRA_SPOT = "spot";

    public static void startIntent(Activity activity, ScenicSpotVO spot) {
        Intent intent = new Intent(activity, PlayLiveActivity412.class);
        // The spot travels as a Serializable extra, which initView reads back under the same key
        // and casts.
        intent.putExtra(EXTRA_SPOT, spot);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_play_live;
    }

    @Override
    public void initView() {
        super.initView();
        ScenicSpotVO spot = (ScenicSpotVO) getIntent().getSerializableExtra(EXTRA_SPOT);
        // A missing extra leaves the title unset and the video idle; a spot without a URL only
        // sets the title.
        if (spot != null) {
            setTitle(spot.getTitle());
            if (spot.getUrl() != null) {
                viewBinding.videoView.setVideoURI(Uri.parse(spot.getUrl()));
                viewBinding.videoView.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Playback stops before the base class runs its own teardown.
        viewBinding.videoView.stopPlayback();
        super.onDestroy();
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
