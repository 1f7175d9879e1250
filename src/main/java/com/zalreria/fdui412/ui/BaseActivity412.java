/*
 * Base activity for these screens, providing data binding, a progress dialog, back-button handling
 * and VIP/login prompts. onCreate fixes the order: bind the layout from initContentView, create
 * adControl when isUserADControl is true, wire the back views, and register with EventBus when
 * isUserEvent is true. It then calls initParam and initView, and finally styles the status bar.
 * onDestroy undoes this work: it dismisses the progress dialog, disposes compositeDisposable,
 * destroys adControl and unregisters from EventBus.
 */
package com.zalreria.fdui412.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.dialog.UserInfoHintDialog;
import app.ads.base.AdControl;

import io.reactivex.disposables.CompositeDisposable;

import com.cdxw.jijingdt.R;
import com.gyf.immersionbar.ImmersionBar;
import com.zalreria.fdui412.dialog.DialogLogHintNew;
import com.zalreria.fdui412.dialog.DialogVipHint;
import com.zalreria.fdui412.dialog.OnHintConfirmListener;
import com.zalreria.fdui412.net.CacheUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity412<V extends ViewDataBinding> extends AppCompatActivity {

    /**
     * A single dialog reused by every showProgress call until destroyProgress clears it.
     */
    private ProgressDialog loadingDialog;

    /**
     * Set in onCreate before any hook runs, so initView and all later code can use it.
     */
    public V viewBinding;

    /**
     * Not created here; onDestroy disposes it only if a subclass has assigned it.
     */
    public CompositeDisposable compositeDisposable;

    /**
     * Stays null unless isUserADControl returns true.
     */
    public AdControl adControl;

    public boolean getImmersionBar() {
        return true;
    }

    public void initParam() {
    }

    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound first so that setBackClick and initView can find their views.
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        if (savedInstanceState != null) {
            savedInstanceState.remove("androidx.fragment.app.Fragment");
        }
        if (isUserADControl()) {
            // Created before initView so subclasses can use adControl from the first hook.
            adControl = new AdControl();
        }
        setBackClick();
        if (isUserEvent()) {
            // EventBus throws if the same subscriber is registered twice, which is why the check
            // comes first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // initParam runs before initView, so a subclass can read its parameters before setting up
        // views.
        initParam();
        initView();
        // A subclass that returns false from getImmersionBar keeps the default status bar.
        if (getImmersionBar()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white, 0.2f)//状态栏颜色，不写默认透明色
                    .statusBarDarkFont(true) // 默认为false，设置状态栏字体是否为深色
                    .fitsSystemWindows(true)  // 相当于 View 的fitsSystemWindows属性
                    .navigationBarEnable(false)
                    .init();
        }
    }

    public boolean isUserADControl() {
        return false;
    }

    public boolean isUserEvent() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyProgress();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (adControl != null) {
            adControl.destroy();
        }
        // Unregisters under the same isUserEvent condition that governed registration in onCreate.
        if (isUserEvent()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // The launch is wrapped because no activity may handle the settings intent, and any
        // failure is only printed. The result comes back with request code 111.
        try {
            startActivityForResult(intent, 111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both views are optional. The toolbar navigation finishes the activity, while ivBack goes
     * through onBackPressed so any override of it still applies.
     */
    public void setBackClick() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        View view = findViewById(R.id.ivBack);
        if (view != null) {
            view.setOnClickListener(this::onBackButtonClick);
        }
    }

    public void setRightImage(int resId) {
        ImageView imageView = findViewById(R.id.ivRightImage);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
            imageView.setOnClickListener(this::onRightImageClick);
        }
    }

    public void onRightImageClick(View view) {
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleTextView = findViewById(R.id.tvTitle);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public void showProgress() {
        showProgress("", "加载中...", false);
    }

    public void showScaleVipDialog() {
        showVipDialog(1);
    }

    /**
     * An islog of 0 shows the dialog with no custom message; any other value passes the
     * zoom-unlock message.
     */
    public void showVipDialog(int islog) {
        DialogVipHint dialogVipHint = DialogVipHint.newInstance(islog == 0 ? null : "想要继续放大，请解锁VIP会员");
        dialogVipHint.setOnConfirmListener(this::onSelect);
        dialogVipHint.show(getSupportFragmentManager(), "DialogVipHint");
    }

    /**
     * Only "1" does anything. With a stored user name the user-info hint appears; otherwise a
     * login hint appears, whose confirm opens LoginActivity412.
     */
    private void onSelect(String type) {
        if (type.equals("1")) {
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                new UserInfoHintDialog(BaseActivity412.this) {
                }.show();
            } else {
                DialogLogHintNew loginHintDialog = DialogLogHintNew.newInstance();
                loginHintDialog.setOnConfirmListener(new OnHintConfirmListener() {
                    @Override
                    public void onConfirm(String newPass) {
                        startActivity(new Intent(BaseActivity412.this, LoginActivity412.class));
                    }
                });
                loginHintDialog.show(getSupportFragmentManager(), "DialogLogHintNew");
            }
        }
    }


    public void destroyProgress() {
        hideProgress();
        // Dropping the reference makes the next showProgress call build a new dialog.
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
    public synchronized void showProgress(String title, String msg, boolean isTouch) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(isTouch);
        // The dialog is shown only if it is not already visible and the activity is not finishing,
        // so repeated calls during one request show it once.
        if (!loadingDialog.isShowing() && !this.isFinishing()) {
            loadingDialog.show();
        }
    }

    // No-op hooks that subclasses may override.
    public void s234ets() {
    }

    public void s2et3s() {
    }

    public void s2ets() {
    }

    public void s344ets() {
    }

    public void s34ets() {
    }

    public void sldfjls() {
    }


}
