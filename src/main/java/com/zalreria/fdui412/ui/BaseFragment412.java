/*
 * Base fragment that inflates and binds its layout once, then keeps the root view for later view
 * recreations. After each onCreateView, onViewCreated calls initParam, initView and initData in
 * that order. EventBus registration happens in onCreateView when isUserEvent is true and lasts
 * until onDestroy, which also dismisses the progress dialog and destroys adControl.
 * checkGpsEnabled and onActivityResult form one flow: open the location settings, then request
 * location permissions and post a PerEvent when they are granted.
 */
package com.zalreria.fdui412.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.main.common.util.GpsUtil;
import app.ads.base.AdControl;
import lib.app.core.util.PermissionHelper;
import lib.dialog.core.DialogHelper;

import com.zalreria.fdui412.bean.event.PerEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment412<V extends ViewDataBinding> extends Fragment {

    /**
     * Refreshed from getContext on every onCreateView.
     */
    public Context context;
    public View rootView;

    public ProgressDialog loadingDialog;

    public V binding;

    public AdControl adControl;

    public boolean isUserEvent() {
        return false;
    }

    public boolean isUserADControl() {
        return false;
    }

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyProgress();
        if (adControl != null) {
            adControl.destroy();
            adControl = null;
        }
        if (isUserEvent()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // A cached root view is reused: it is removed from its old parent so the new container can
        // take it, and it is not inflated or bound again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated with attachToRoot false, because the fragment system adds the returned view
            // to the container itself.
            rootView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);

            binding = DataBindingUtil.bind(rootView);

            // Created once, together with the first inflation.
            if (isUserADControl()) {
                adControl = new AdControl();
            }
        }
        if (isUserEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getContext();
        // The binding's root is the same view as rootView, since the binding was made from it.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initParam(savedInstanceState);
        initView();
        initData();
    }

    public void initParam(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public abstract void initData();

    public boolean checkGpsEnabled() {
        // Below API 23 the GPS check is skipped and true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean isOpen = GpsUtil.isGpsOpen(requireActivity());
            if (!isOpen) {
                DialogHelper.Builder dialogParams = new DialogHelper.Builder();
                dialogParams.setTitle("提示");
                dialogParams.configTitle(params -> {
                    params.bold = true;
                });
                dialogParams.setWidth(0.5f);
                dialogParams.setText("您的GPS未打开，某些功能不能使用，请打开GPS");
                dialogParams.setNegative("暂不", null);
                // The positive button opens the system location settings with request code 9007;
                // the negative button has no listener.
                dialogParams.setPositive("打开", v -> onGpsSettingsClick(v));
                dialogParams.show(getChildFragmentManager());
                // false is returned as soon as the dialog is shown, not after the user answers it.
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    private boolean onGpsSettingsClick(View v) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9007);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from those settings, whatever the result code, triggers a request for
        // location permissions. A grant is announced with a PerEvent on EventBus, and a denial
        // does nothing.
        if (requestCode == 9007) {
            PermissionHelper.requestPermissions(requireActivity(), PermissionHelper.DEFAULT_REQUEST, PermissionHelper.LOCATION_PERMISSIONS, new PermissionHelper.Callback() {
                @Override
                public void onGranted() {
                    EventBus.getDefault().post(new PerEvent());
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    public void showLoading() {
        // Unlike the activity's default loading dialog, this one can be cancelled by the user.
        showProgressDialog("", "加载中...", true);
    }

    public void destroyProgress() {
        hideProgress();
        loadingDialog = null;
    }

    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示加载对话框
     *
     * @param title   对话框标题
     * @param msg     对话框显示的信息
     * @param isTouch 是否可以取消
     */
    public synchronized void showProgressDialog(String title, String msg, boolean isTouch) {
        if (loadingDialog == null) {
            // Uses rootView's context, so this must be called after onCreateView.
            loadingDialog = new ProgressDialog(rootView.getContext());
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(isTouch);
        // If the dialog is already visible, only its text and cancel setting are updated.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

}
