/*
 * Hosts the home screen with bottom tabs. initView builds the tab data and wires tab taps to the
 * ViewPager, and initViewPager then fills mFragments and the adapter, adding a page-change
 * listener that feeds the selection back to the tabs. AppSwitch.isOpen() decides whether a fourth
 * live tab and its fragment are included. It is read separately in both methods, so the tab list
 * and mFragments only line up if it returns the same value both times. On first start the activity
 * records a launch time and asks for privacy consent; back presses go through an exit dialog, and
 * each resume shows an ad in linearLayout.
 */
package com.zalreria.fdui412.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.dialog.PrivacyPolicyDialog;
import common.config.app.control.AppSwitch;
import common.core.app.entity.TabEntity;

import com.cdxw.jijingdt.R;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalreria.fdui412.databinding.Activity1Binding;
import com.zalreria.fdui412.dialog.DialogExit412;
import com.zalreria.fdui412.net.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity412 extends BaseActivity412<Activity1Binding> {
    /**
     * Filled once by initViewPager; MyPagerAdapter serves these same instances by position, so tab
     * index, mTitles index and fragment index must all match.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * Parallel arrays set in initView; entry i of each array builds tab i, and getPageTitle also
     * indexes mTitles.
     */
    private String[] mTitles;
    private int[] mIconUnselectIds;
    private int[] mIconSelectIds;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_1;
    }

    @Override
    public void initView() {
        // The live tab is only offered while the switch is on
        boolean open = AppSwitch.isOpen();

        // When open there are four entries with the live tab third; when closed there are three,
        // so the mine tab moves from index 3 to index 2.
        if (open) {
            mTitles = new String[]{"发现", "应用", "直播", "我的"};
            mIconUnselectIds = new int[]{R.mipmap.find_n, R.mipmap.app_n, R.mipmap.live_n, R.mipmap.men};
            mIconSelectIds = new int[]{R.mipmap.find_s, R.mipmap.app_s, R.mipmap.live_s, R.mipmap.mes};
        } else {
            mTitles = new String[]{"发现", "应用", "我的"};
            mIconUnselectIds = new int[]{R.mipmap.find_n, R.mipmap.app_n, R.mipmap.men};
            mIconSelectIds = new int[]{R.mipmap.find_s, R.mipmap.app_s, R.mipmap.mes};
        }
        // Pairs title, selected icon and unselected icon by the same index; both branches above
        // build the three arrays with equal lengths.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        viewBinding.commonTabLayout.setTabData(mTabEntities);
        viewBinding.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without a scroll animation.
                viewBinding.viewPager.setCurrentItem(position, false);
            }
        });
        initViewPager();
        // Remember the time of the first launch
        long USE_TIME = (long) SharePreferenceUtils.get("USE_TIME", 0L);
        // 0 is the default for a missing key, so only the first run stores the current time; a
        // later launch reads the stored millis and leaves them unchanged.
        if (USE_TIME == 0L) {
            SharePreferenceUtils.put("USE_TIME", System.currentTimeMillis());
        }
        // Until the user has agreed once, ask for consent; cancel closes the app.
        boolean agreed = (boolean) SharePreferenceUtils.get("privacy_agreed", false);
        // The dialog reappears on every launch until onAgree persists true.
        if (!agreed) {
            new PrivacyPolicyDialog(this).setListener(new PrivacyPolicyDialog.OnPolicyListener() {
                @Override
                public void onAgree() {
                    SharePreferenceUtils.put("privacy_agreed", true);
                }

                @Override
                public void onCancel() {
                    // Declining ends the activity, so the home screen does not stay open without
                    // agreement.
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly; only the dialog's
        // confirm path reaches finish().
        DialogExit412 dialog = DialogExit412.newInstance();
        dialog.setOnConfirmListener(this::onExitConfirmed);
        dialog.show(getSupportFragmentManager(), "DialogExit412");
    }

    /**
     * The string from the dialog is ignored; any confirm finishes the activity.
     */
    private void onExitConfirmed(String s) {
        finish();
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

    @Override
    public void onResume() {
        super.onResume();
        // showAd is called again on every resume, not only once, so the ad slot in linearLayout is
        // requested each time the screen returns to the foreground.
        adControl.showAd(viewBinding.linearLayout, this);
    }


    private void initViewPager() {
        mFragments.add(JieJingFragment412.newInstance());
        mFragments.add(MainFragment412.newInstance());

        // Reads the switch again; if it changed since initView ran, fragment and tab counts
        // would differ.
        boolean open = AppSwitch.isOpen();
        if (open) mFragments.add(MainLiveFragment412.newInstance());

        mFragments.add(MyMineFragment412.newInstance());
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewBinding.viewPager.setAdapter(myPagerAdapter);
        // A limit of 4 keeps every page alive once created, whether there are three or four, so
        // switching tabs does not rebuild fragment views.
        viewBinding.viewPager.setOffscreenPageLimit(4);

        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes by swipe; taps take the other
                // route, through onTabSelect.
                viewBinding.commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Serves the prebuilt fragments from mFragments instead of creating them in getItem; the count
     * and titles come from the activity's lists.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(@androidx.annotation.NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


        @androidx.annotation.NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles by pager position, so it relies on mTitles being at least as long as
            // mFragments.
            return mTitles[position];
        }
    }
}
