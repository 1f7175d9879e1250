/*
 * Shows the mine tab: account state, VIP badge and links to login, about, feedback, sharing and
 * the agreements. refreshUserState redraws the views from the cached user name and the MAP_VR
 * feature flag. It runs on first setup, on every resume, after a local logout, and after
 * successful pay, payment-result, auto-login or account-deletion events. Account deletion is a
 * chain of two dialogs, name then password, followed by a remote call whose outcome arrives later
 * as a DeleteUserEvent. All clickable views share one onClick that switches on the view id.
 */
package com.zalreria.fdui412.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.ui.dialog.UserInfoHintDialog;
import base.core.common.util.ToastUtil;
import lib.dialog.core.DialogHelper;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.FragmentMineBinding;
import com.zalreria.fdui412.dialog.DialogLogHintNew;
import com.zalreria.fdui412.dialog.DialogLogout;
import com.zalreria.fdui412.dialog.DialogLogoutOk;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;
import com.zalreria.fdui412.net.constants.FeatureEnum;
import com.zalreria.fdui412.net.event.AutoLoginEvent;
import com.zalreria.fdui412.net.event.DeleteUserEvent;
import com.zalreria.fdui412.net.event.PayEvent;
import com.zalreria.fdui412.net.event.PayResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMineFragment412 extends BaseFragment412<FragmentMineBinding> implements View.OnClickListener {
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean isUserEvent() {
        // The only one of the three fragments here that answers true, and the only one with
        // @Subscribe handlers below.
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return false;
    }

    public static MyMineFragment412 newInstance() {
        return new MyMineFragment412();
    }

    @Override
    public void initData() {
        setClickListeners();
    }

    public final void setClickListeners() {
        binding.tvNotLogin.setOnClickListener(this);
        binding.clickLogOut.setOnClickListener(this);
        binding.clickOutLogin.setOnClickListener(this);
        binding.aboutCardView.setOnClickListener(this);
        binding.cardFeekClick.setOnClickListener(this);
        binding.clickPrivacy.setOnClickListener(this);
        binding.clickHttp.setOnClickListener(this);
        binding.clickShared.setOnClickListener(this);
        binding.imgAlg3.setOnClickListener(this);
        binding.linLoginNotVip.setOnClickListener(this);
        // Draws the initial logged-in or logged-out state right after the listeners are attached.
        refreshUserState();
    }

    @Override
    public void onClick(View v) {
        // Any id without a case below does nothing.
        switch (v.getId()) {
            case R.id.linLoginNotVip:
                onLoginClick(v);
                break;
            case R.id.tvNotLogin:
            case R.id.img_alg3:
                // Opens login only when no user name is cached; for a logged-in user these two
                // views do nothing.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    startActivity(new Intent(requireActivity(), LoginActivity412.class));
                }
                break;
            case R.id.clickOutLogin:
                onExitLoginClick(v);
                break;
            case R.id.clickLogOut:
                onLogoutClick(v);
                break;
            case R.id.clickShared:
                startActivity(new Intent(requireActivity(), ShareAppActivity412.class));
                break;
            case R.id.aboutCardView:
                startActivity(new Intent(requireActivity(), AbActivity412.class));
                break;
            case R.id.clickHttp:
                // Both agreement links open the same activity, which picks the page by the
                // constant passed.
                HttpPrivacy2Activity412.startIntent(requireActivity(), HttpPrivacy2Activity412.USER_AGREEMENT);
                break;
            case R.id.clickPrivacy:
                HttpPrivacy2Activity412.startIntent(requireActivity(), HttpPrivacy2Activity412.PRIVACY_POLICY);
                break;
            case R.id.cardFeekClick:
                startActivity(new Intent(requireActivity(), FeedYJActivity412.class));
                break;
        }
    }

    private void onLogoutClick(View view) {
        DialogLogout dialog = DialogLogout.newInstance();
        // First dialog of the deletion chain: its confirm value is the typed name, which goes on
        // to showLogoutDialog.
        dialog.setOnConfirmListener(this::showLogoutDialog);
        dialog.show(getChildFragmentManager(), "DialogLogin");
    }

    private void showLogoutDialog(String name) {
        // An empty name stops here with a toast, and the password dialog is never shown.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(requireActivity(), "请输入内容");
            return;
        }
        DialogLogoutOk dialog = DialogLogoutOk.newInstance();
        // The name is captured in the lambda so it can be sent together with the password from the
        // second dialog.
        dialog.setOnConfirmListener(pwd -> {
            performLogout(name, pwd);
        });
        dialog.show(getChildFragmentManager(), "DialogLogoutOk");
    }

    /**
     * The name and pwd go to logoutAccount, and the result arrives as a DeleteUserEvent.
     */
    private void performLogout(String name, String pwd) {
        // The loading state stays until deleteUserEvent calls hideProgress, which it does for
        // every event it receives.
        showLoading();
        LoginInterface.logoutAccount(name, pwd);
    }

    /**
     * The dialog's string is ignored; confirming always opens the login page.
     */
    private void openLoginPage(String s) {
        startActivity(new Intent(requireActivity(), LoginActivity412.class));
    }

    private void onLoginClick(View view) {
        // A logged-in user gets an info hint instead of the login prompt.
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            new UserInfoHintDialog(requireActivity()) {
            }.show();
            return;
        }
        DialogLogHintNew dialog = DialogLogHintNew.newInstance();
        dialog.setOnConfirmListener(this::openLoginPage);
        dialog.show(getChildFragmentManager(), "DialogLogHintNew");
    }

    private void onExitLoginClick(View view) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setTitle("提示");
        builder.configTitle(params -> {
            params.bold = true;
        });
        // Only the positive button has a handler; the negative button is given null.
        builder.setWidth(0.6f).setText("是否退出登录状态").setNegative("暂不", null).setPositive("退出", this::onLogoutConfirmed).show(getChildFragmentManager());
    }

    private boolean onLogoutConfirmed(View v) {
        // Clears the cached login and then redraws, which switches the views to the logged-out
        // branch.
        CacheUtils.exitLogin();
        refreshUserState();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume picks up changes made on other screens, such as logging in
        // through LoginActivity412.
        refreshUserState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        // An exception while refreshing is printed and does not propagate out of the subscriber.
        try {
            if (event.isSucceed()) {
                refreshUserState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteUserEvent(DeleteUserEvent event) {
        // Hidden before the null check so that the loading state started by performLogout ends on
        // any outcome.
        hideProgress();

        if (event == null) return;
        if (!event.isSuccess()) {
            // String concatenation turns a null message into the text "null".
            Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
            refreshUserState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        try {
            // Unlike payEvent, this handler checks for a null event.
            if (event != null) {
                if (event.isSuccess()) {
                    refreshUserState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        if (event != null && event.isSuccess()) {
            refreshUserState();
        }
    }

    public final void refreshUserState() {
        // Read once per refresh; it decides the label, text color and badge background, and
        // whether the upgrade row linLoginNotVip shows.
        boolean canUse = CacheUtils.canUse(FeatureEnum.MAP_VR);
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            binding.clickOutLogin.setVisibility(View.VISIBLE);
            binding.tvUserName.setText("用户名: " + CacheUtils.getUserPassword().getUserName());
            binding.tvUserName.setVisibility(View.VISIBLE);
            binding.tvVipState.setText(canUse ? "VIP用户" : "普通用户");
            binding.tvVipState.setTextColor(Color.parseColor(canUse ? "#000000" : "#7B818E"));
            // Resource 0 clears the background, so ordinary users get no badge.
            binding.tvVipState.setBackgroundResource(canUse ? R.drawable.shape_vip_bg_mine_2 : 0);
            binding.tvVipState.setVisibility(View.VISIBLE);
            binding.tvNotLogin.setVisibility(View.GONE);
            binding.clickLogOut.setVisibility(View.VISIBLE);
            binding.viewLoggedIn.setVisibility(View.VISIBLE);
            // Example: logged in without MAP_VR gives the label 普通用户 in gray, no badge and a
            // visible upgrade row; with MAP_VR the row is hidden.
            binding.linLoginNotVip.setVisibility(canUse ? View.GONE : View.VISIBLE);
            binding.imgAlg3.setVisibility(View.VISIBLE);
        } else {
            // When logged out, linLoginNotVip always shows, and tapping it reaches the login
            // prompt through onLoginClick.
            binding.linLoginNotVip.setVisibility(View.VISIBLE);
            binding.clickOutLogin.setVisibility(View.GONE);
            binding.viewLoggedIn.setVisibility(View.GONE);
            binding.clickLogOut.setVisibility(View.GONE);
            binding.tvNotLogin.setVisibility(View.VISIBLE);
            binding.tvVipState.setVisibility(View.GONE);
            binding.tvUserName.setVisibility(View.GONE);
            binding.imgAlg3.setVisibility(View.GONE);
        }
    }
}
