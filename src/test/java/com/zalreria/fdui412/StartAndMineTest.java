/*
 * Robolectric tests that drive the main activity through first start, tab switching, the exit
 * prompt and the mine tab's account actions. main() builds a fully set-up activity and is called
 * again to act as a later app start, so the consent test depends on what the first start leaves
 * behind. confirm() and logoutDialog() press buttons in dialogs held by fragments found by tag,
 * and each helper runs idle() after its click. The mine test needs an account that
 * AccountTest.register() has created and logged in before the tab is read.
 */
package com.zalreria.fdui412;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.*;
import androidx.viewpager.widget.ViewPager;

import com.cdxw.jijingdt.R;
import com.flyco.tablayout.CommonTabLayout;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;
import com.zalreria.fdui412.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.time.Duration;

public class StartAndMineTest extends AppTestBase {

    static MainActivity412 main() {
        return Robolectric.buildActivity(MainActivity412.class).setup().get();
    }

    /**
     * Looks only at the activity's top-level fragments and gives null if the mine fragment is not
     * among them. A caller then fails on its first use of the result.
     */
    static MyMineFragment412 mine(MainActivity412 a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMineFragment412) return (MyMineFragment412) f;
        }
        return null;
    }

    /**
     * The fragment under this tag must be a DialogFragment holding an AlertDialog, or the cast or
     * lookup throws. A null input leaves the text field alone, which the exit prompt needs.
     * Otherwise the text goes into the android.R.id.edit view before the positive button is
     * clicked.
     */
    static void confirm(FragmentManager fm, String tag, String input) {
        AlertDialog d = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
        if (input != null) ((EditText) d.findViewById(android.R.id.edit)).setText(input);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * A depth-first walk that clicks every TextView whose characters equal the label and keeps
     * walking afterwards. A label shown twice is therefore clicked twice. contentEquals matches
     * styled text by its characters as well.
     */
    static void tap(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tap(((ViewGroup) v).getChildAt(i), label);
    }

    /**
     * Opens the logout prompt, then picks its answer by the visible label inside the
     * "DialogHelper" child fragment's view.
     */
    static void logoutDialog(MyMineFragment412 m, String label) {
        m.binding.clickOutLogin.performClick();
        idle();
        tap(m.getChildFragmentManager().findFragmentByTag("DialogHelper").getView(), label);
        idle();
    }

    // Consent links, four tabs in step with the pager, back → exit dialog → finish.
    @Test
    public void startTabsAndExit() {
        var a = main();
        // The consent prompt is the newest dialog once setup() returns.
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.tvPolicyText);
        // The spans come back in text order: the first link must start a screen with type 1 and
        // the second one with type 2.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        for (int type = 1; type <= 2; type++) {
            // The shadow clock moves forward a second before each link click, so the two clicks do
            // not share one clock time.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            links[type - 1].onClick(text);
            // getNextStartedActivity() takes the intent off the queue. The default of 0 makes a
            // missing "type" extra fail the check.
            assertEquals(type, shadowOf(a).getNextStartedActivity().getIntExtra("type", 0));
        }
        consent.findViewById(R.id.btOpen).performClick();
        CommonTabLayout tabs = a.findViewById(R.id.commonTabLayout);
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(4, tabs.getTabCount());
        assertEquals("直播", tabs.getTitleView(2).getText().toString());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        // Clicking the fourth tab view moves the pager to page 3. Setting the pager to 1 must then
        // move the tab selection, so the link is checked in both directions.
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
        // Back alone must not finish the activity. It opens "DialogExit412", and only that
        // dialog's positive button finishes.
        a.onBackPressed();
        idle();
        assertFalse(a.isFinishing());
        confirm(a.getSupportFragmentManager(), "DialogExit412", null);
        assertTrue(a.isFinishing());
    }

    // Consent: cancel finishes (asked again next start); agree keeps it away.
    @Test
    public void consentCancelThenAgree() {
        var a = main();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancels2).performClick();
        assertTrue(a.isFinishing());
        // Because the first start was cancelled, the second start must show the consent prompt
        // again.
        main();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.btOpen).performClick();
        main();
        // The third start shows no new dialog, so the newest dialog is still the one accepted on
        // the second start.
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    // Logged-in state, local logout after confirm, deletion: empty name → toast, then name,
    // password (a wrong one → server message, account kept).
    @Test
    public void mineStatesLogoutAndDeletion() {
        String name = AccountTest.register();
        var m = mine(main());
        assertEquals("用户名: " + name, m.binding.tvUserName.getText().toString());
        assertEquals("普通用户", m.binding.tvVipState.getText().toString());
        // "暂不" keeps the user signed in; "退出" switches the tab to the not-logged-in view without a
        // server call.
        logoutDialog(m, "暂不");
        assertEquals(View.VISIBLE, m.binding.tvUserName.getVisibility());
        logoutDialog(m, "退出");
        assertEquals(View.VISIBLE, m.binding.tvNotLogin.getVisibility());
        LoginInterface.login(name, "pw123");
        waitFor(() -> m.binding.tvUserName.getVisibility() == View.VISIBLE);
        // The first pass enters an empty name and the second pass enters the real one. The toast
        // check after the loop shows that the valid name adds no toast of its own.
        for (String n : new String[]{"", name}) {
            m.binding.clickLogOut.performClick();
            idle();
            confirm(m.getChildFragmentManager(), "DialogLogin", n);
        }
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A wrong password gets the server's "密码错误" message while the account and the signed-in
        // view stay. waitFor polls because the reply arrives asynchronously.
        confirm(m.getChildFragmentManager(), "DialogLogoutOk", "pw12");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, m.binding.tvUserName.getVisibility());
        // The whole flow runs again with the right password; it ends with the success toast and
        // the not-logged-in view.
        m.binding.clickLogOut.performClick();
        idle();
        confirm(m.getChildFragmentManager(), "DialogLogin", name);
        confirm(m.getChildFragmentManager(), "DialogLogoutOk", "pw123");
        waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, m.binding.tvNotLogin.getVisibility());
    }
}
