/*
 * Shows the home tool grid and starts one activity per tile. initData only installs the click
 * listeners. Four tiles (SouthG, LeiD, LuoP, MJMeasure) share one gate: checkGpsEnabled must be
 * true, then PermissionHelper requests location permissions and the activity opens only from
 * onGranted. The moon, horizontal, Tcy and decibel tiles open their activities straight away.
 */
package com.zalreria.fdui412.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import lib.app.core.util.PermissionHelper;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.FragmentMainBinding;

public class MainFragment412 extends BaseFragment412<FragmentMainBinding> {
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main;
    }

    @Override
    public boolean isUserEvent() {
        return false;
    }

    @Override
    public boolean isUserADControl() {
        return false;
    }

    public static MainFragment412 newInstance() {
        return new MainFragment412();
    }

    @Override
    public void initData() {
        setClickListeners();
    }

    /**
     * Called from initData once the binding exists; each tile either starts its activity directly
     * or goes to an open* method that checks GPS and permission first.
     */
    public final void setClickListeners() {
        binding.clickSouthG.setOnClickListener(this::openSouthGActivity);
        binding.clickMoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireActivity(), MoonActivity412.class));
            }
        });
        binding.clickLeiD.setOnClickListener(this::openLeiDActivity);
        binding.clickLuoP.setOnClickListener(this::openLuoPActivity);
        binding.clickHorizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireActivity(), HorizontalActivity412.class));
            }
        });
        binding.clickMJMeasure.setOnClickListener(this::openMJMeasureActivity);
        binding.clickTcy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireActivity(), TcyActivity412.class));
            }
        });
        binding.clickDecibel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireActivity(), DecibelMeterActivity412.class));
            }
        });
    }

    /**
     * When checkGpsEnabled returns false, no permission is requested and no activity starts.
     */
    private void openSouthGActivity(View view) {
        if (checkGpsEnabled()) {
            // DEFAULT_REQUEST and LOCATION_PERMISSIONS are the shared request code and permission
            // set used by all four location tiles.
            PermissionHelper.requestPermissions(requireActivity(), PermissionHelper.DEFAULT_REQUEST, PermissionHelper.LOCATION_PERMISSIONS, new PermissionHelper.Callback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), SouthGActivity412.class));
                }

                // Denial is silent: there is no message and no retry, so the tap simply has no
                // effect.
                @Override
                public void onDenied() {

                }
            });
        }
    }

    /**
     * Same GPS and permission gate as openSouthGActivity; only the target, LuoPActivity412,
     * differs.
     */
    private void openLuoPActivity(View view) {
        if (checkGpsEnabled()) {
            PermissionHelper.requestPermissions(requireActivity(), PermissionHelper.DEFAULT_REQUEST, PermissionHelper.LOCATION_PERMISSIONS, new PermissionHelper.Callback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), LuoPActivity412.class));
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }

    /**
     * Same GPS and permission gate as openSouthGActivity; only the target, LeiDActivity412,
     * differs.
     */
    private void openLeiDActivity(View view) {
        if (checkGpsEnabled()) {
            PermissionHelper.requestPermissions(requireActivity(), PermissionHelper.DEFAULT_REQUEST, PermissionHelper.LOCATION_PERMISSIONS, new PermissionHelper.Callback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), LeiDActivity412.class));
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }

    /**
     * Same GPS and permission gate as openSouthGActivity; only the target, MJMeasureActivity412,
     * differs.
     */
    private void openMJMeasureActivity(View view) {
        if (checkGpsEnabled()) {
            PermissionHelper.requestPermissions(requireActivity(), PermissionHelper.DEFAULT_REQUEST, PermissionHelper.LOCATION_PERMISSIONS, new PermissionHelper.Callback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), MJMeasureActivity412.class));
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }
}
