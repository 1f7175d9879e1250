package com.zalreria.fdui412.ui;

import android.os.Bundle;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityMoonBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 月相: today's moon age, phase name and lit fraction, counted from a known new moon.
 */
public class MoonActivity412 extends BaseActivity412<ActivityMoonBinding> {

    /**
     * A new moon: 2000-01-06 18:14 UTC.
     */
    static final long NEW_MOON_MILLIS = 947182440000L;
    /**
     * Mean synodic month in days.
     */
    static final double SYNODIC_MONTH = 29.530588853;
    private static final String[] PHASES = {"新月", "蛾眉月", "上弦月", "盈凸月", "满月", "亏凸月", "下弦月", "残月"};

    /**
     * Moon age in days at the given time, 0 (new moon) up to one synodic month.
     */
    public static double moonAge(long millis) {
        // Java % keeps the dividend's sign, so times before the reference new moon give a negative
        // age, which the next line fixes.
        double age = ((millis - NEW_MOON_MILLIS) / 86400000.0) % SYNODIC_MONTH;
        return age < 0 ? age + SYNODIC_MONTH : age;
    }

    /**
     * Each phase covers an eighth of the month centred on its point: 新月 around age 0, 上弦月 at a
     * quarter, 满月 at a half, 下弦月 at three quarters.
     */
    public static String phaseName(double age) {
        // The +0.5 centres each eighth on its point: age 0 to about 1.85 days is 新月, and the last
        // half-eighth wraps back to 新月 through % 8.
        return PHASES[(int) Math.floor(age / SYNODIC_MONTH * 8 + 0.5) % 8];
    }

    /**
     * Lit fraction of the disc, 0 at new moon and 1 at full moon.
     */
    public static double litFraction(double age) {
        // Cosine model: a quarter month, about 7.38 days, gives 0.5.
        return (1 - Math.cos(2 * Math.PI * age / SYNODIC_MONTH)) / 2;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_moon;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("月相");
        // One timestamp serves both the date and the age, so both describe the same moment.
        long now = System.currentTimeMillis();
        double age = moonAge(now);
        viewBinding.tvDate.setText(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(now)));
        viewBinding.tvPhase.setText(phaseName(age));
        viewBinding.tvAge.setText(String.format(Locale.US, "月龄 %.1f 天", age));
        viewBinding.tvIllumination.setText("照亮 " + Math.round(litFraction(age) * 100) + "%");
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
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
