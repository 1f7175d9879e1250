/*
 * Drives the login and registration screens against the backend replacement. Each outcome is
 * checked through the latest toast, whether the screen is finishing, and the user name shown on
 * the 我的 page. The helpers register a user, tap a button and wait for an expected toast, and open
 * the register screen by following the login screen's register link. Names are taken from the nano
 * clock so that they vary between runs.
 */
package com.zalreria.fdui412;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;
import com.zalreria.fdui412.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /** A fresh user (password pw123), registered and logged in. */
    static String register() {
        // A three-digit prefix plus up to eight digits of the clock, e.g. 139 and 12345678 →
        // 13912345678; a small remainder gives fewer digits.
        String name = "139" + System.nanoTime() % 100000000;
        LoginInterface.registerLogin(name, "pw123");
        // Registration answers on a worker thread; waiting until the cached user name matches
        // keeps the main looper running meanwhile.
        waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()));
        return name;
    }

    static void tap(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        // Polls for this exact text because server-checked messages arrive asynchronously; any
        // other toast ends in a timeout.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static GisActivity412 gis() {
        LoginActivity412 login = Robolectric.buildActivity(LoginActivity412.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        // The register screen is built from the intent the login screen started, so it gets
        // whatever extras that click set.
        return Robolectric.buildActivity(GisActivity412.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    // From 我的: empty fields → toasts, wrong password → server message, success → closes, name shown.
    @Test
    public void loginFromMine() {
        var main = StartAndMineTest.main();
        main.findViewById(R.id.tvNotLogin).performClick();
        LoginActivity412 a = Robolectric.buildActivity(LoginActivity412.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(a, R.id.tvLogin, "手机号不能为空");
        type(a, R.id.etName, "13800000000");
        tap(a, R.id.tvLogin, "密码不能为空");
        type(a, R.id.etPass, "000000");
        // A wrong password yields the server's message and leaves the screen open before the right
        // one is tried.
        tap(a, R.id.tvLogin, "用户名或密码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.etPass, "123456");
        a.findViewById(R.id.tvLogin).performClick();
        waitFor(a::isFinishing);
        assertEquals("用户名: 13800000000", StartAndMineTest.mine(main).binding.tvUserName.getText().toString());
    }

    // A fresh name → register_success and close; the same name again → the server's message.
    @Test
    public void registerFreshThenTaken() {
        String name = "137" + System.nanoTime() % 100000000;
        // Uses the same name twice: the first pass expects success and a closed screen, the second
        // the taken-name message with the screen still open.
        for (String toast : new String[]{"注册成功", "用户名已存在"}) {
            GisActivity412 g = gis();
            type(g, R.id.etPhone, name);
            type(g, R.id.etPass, "pw1");
            type(g, R.id.etName2, "pw1");
            // Ticks the agreement box; without it the agreement check shown in
            // registerChecksInOrder would stop the submission.
            g.findViewById(R.id.tvChecks).performClick();
            tap(g, R.id.tvGister, toast);
            assertEquals(toast.equals("注册成功"), g.isFinishing());
        }
    }

    // Register checks in order: phone, password, confirmation, equality, agreement.
    @Test
    public void registerChecksInOrder() {
        GisActivity412 g = gis();
        tap(g, R.id.tvGister, "手机号不能为空");
        type(g, R.id.etPhone, "13600000001");
        tap(g, R.id.tvGister, "密码不能为空");
        type(g, R.id.etPass, "abc");
        tap(g, R.id.tvGister, "确认密码不能为空");
        type(g, R.id.etName2, "abd");
        tap(g, R.id.tvGister, "两次输入的密码不一致");
        type(g, R.id.etName2, "abc");
        tap(g, R.id.tvGister, "请阅读协议并勾选");
    }
}
