/*
 * Drives the VIP purchase flow under Robolectric. Each test starts on a fresh main screen with a
 * newly registered user and opens the VIP dialog from the profile's upgrade row. Tapping pay makes
 * the test backend record a new order. The test then changes that order on the backend side
 * (marked paid, refunded or closed) and checks what the app shows and whether MAP_VR unlocks. pay
 * learns the new order number only from backend.lastOrderNo changing, so it needs a dialog whose
 * products have loaded, which openVip waits for.
 */
package com.zalreria.fdui412;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.UserInfoHintDialog;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;
import com.zalreria.fdui412.net.common.vo.LoginVO;
import com.zalreria.fdui412.net.constants.FeatureEnum;
import com.zalreria.fdui412.ui.MainActivity412;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

public class PayTest extends AppTestBase {

    /**
     * Rebuilt before every test; openVip and the final label assertions read its views.
     */
    private MainActivity412 main;

    @Before
    public void registerFreshUser() {
        main = Robolectric.buildActivity(MainActivity412.class).setup().get();
        // Appends the last eight digits of nanoTime to 139, so 1234567890123 gives 13967890123. A
        // remainder with leading zeros gives a shorter name, such as 139123 for 123.
        String name = "139" + System.nanoTime() % 100000000;
        LoginInterface.registerLogin(name, "123456");
        // Later steps need a logged-in user, and the cached credentials carrying the new name is
        // the only sign here that registration finished.
        waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()));
    }

    /** 我的 → the upgrade row → the VIP dialog with its products. */
    private UserInfoHintDialog openVip() {
        main.findViewById(R.id.linLoginNotVip).performClick();
        UserInfoHintDialog d = (UserInfoHintDialog) ShadowDialog.getLatestDialog();
        // Selection and the pay button are only exercised once all three products are bound.
        waitFor(() -> d.vipAdapter.getItemCount() == 3);
        return d;
    }

    private String pay(UserInfoHintDialog d) {
        // A change in the last order number is the only evidence that the tap created an order;
        // the new number is returned for the backend calls.
        String before = backend.lastOrderNo();
        d.findViewById(R.id.puyBtnNew).performClick();
        waitFor(() -> !Objects.equals(before, backend.lastOrderNo()));
        return backend.lastOrderNo();
    }

    @Test
    public void payMarkedPaidGivesVip() throws Exception {
        UserInfoHintDialog d = openVip();
        // Product id 2 is the one preselected when the dialog opens.
        assertEquals(2, d.vipAdapter.getSelectedProduct().getId());
        String no = pay(d);
        // Gives any status polling a second to run while the order is still unpaid, so the next
        // assertion checks that an unpaid order leaves the feature locked.
        Thread.sleep(1000);
        idle();
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // true here confirms the backend knew the order number returned by pay.
        assertTrue(backend.markPaid(no));
        waitFor(() -> "支付成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The assertions after this confirm tap expect RESULT_OK on main, MAP_VR usable and the
        // VIP label shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        assertEquals("VIP用户", ((TextView) main.findViewById(R.id.tvVipState)).getText().toString());
    }

    @Test
    public void payOptionsPerConfigAndNoNetwork() {
        UserInfoHintDialog d = openVip();
        // With the default config the WeChat row is hidden and the Alipay check is visible.
        assertEquals(View.GONE, d.wxPayLayout.getVisibility());
        assertEquals(View.VISIBLE, d.aliCheck.getVisibility());
        LoginVO vo = CacheUtils.getLoginData();
        // Puts a WeChat app id and disableAlipay into the cached login config, then reopens the
        // dialog so it reads the changed config.
        vo.getConfig().put("wxappId", "wx0123456789");
        vo.getConfig().put("disableAlipay", "true");
        CacheUtils.setLoginData(vo);
        d.dismiss();
        d = openVip();
        // Even with that config the reopened dialog still hides WeChat, shows Alipay and keeps
        // payType 2.
        assertEquals(View.GONE, d.wxPayLayout.getVisibility());
        assertEquals(View.VISIBLE, d.aliPayLayout.getVisibility());
        assertEquals(2, d.payType);
        String before = backend.lastOrderNo();
        // With no active network the pay tap stops at a toast, and the unchanged lastOrderNo shows
        // that no order was created.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        d.findViewById(R.id.puyBtnNew).performClick();
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.lastOrderNo());
    }

    @Test
    public void pollingRefundedAndClosedGiveNoVip() {
        UserInfoHintDialog d = openVip();
        // Each pay creates a new order whose status the backend then sets. The app's polling
        // reports each status with its own toast.
        backend.setOrderStatus(pay(d), "REFUNDED");
        waitFor(() -> "已退款".equals(ShadowToast.getTextOfLatestToast()));
        backend.setOrderStatus(pay(d), "CLOSED");
        waitFor(() -> "交易已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // Neither a refunded nor a closed order unlocks MAP_VR or changes the ordinary-user label.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        assertEquals("普通用户", ((TextView) main.findViewById(R.id.tvVipState)).getText().toString());
    }
}
