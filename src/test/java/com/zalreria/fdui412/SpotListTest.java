/*
 * Tests the spot lists on the discover tab, the type-driven list screen DataLisActivity412 and the
 * live tab, covering paging, country switching and the VIP gate on locked items. The static
 * helpers are shared: SearchTest imports them, and gates calls SearchTest.open and go. item waits
 * for a row, forces a layout so the RecyclerView binds it, and returns its view. expect and follow
 * check and build the next started activity, and more reads SmartRefreshLayout's private load-more
 * flag. gate taps a locked row, confirms the VIP hint, then follows the login hint or the purchase
 * dialog depending on login.
 */
package com.zalreria.fdui412;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.UserInfoHintDialog;
import com.cdxw.jijingdt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.InterfaceManager;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;
import com.zalreria.fdui412.ui.*;
import com.zalreria.fdui412.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

public class SpotListTest extends AppTestBase {

    static MainActivity412 main() {
        MainActivity412 a = Robolectric.buildActivity(MainActivity412.class).setup().get();
        // Idles after setup so the fragments' first loads can post their results.
        idle();
        return a;
    }

    static <T extends Fragment> T frag(MainActivity412 a, Class<T> c) {
        // Searches only the activity's own fragment manager, not child managers, and fails the
        // test when no fragment of the class is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError(c);
    }

    static DataLisActivity412 list(int type) {
        return Robolectric.buildActivity(DataLisActivity412.class, new Intent().putExtra("type", type)).setup().get();
    }

    static int count(RecyclerView r) {
        return r.getAdapter().getItemCount();
    }

    /** Waits for row i, lays the list out and gives the row's view. */
    static View item(RecyclerView r, int i) {
        waitFor(() -> r.getAdapter() != null && count(r) > i);
        // Measuring and laying out at 1080 by 4000 makes the RecyclerView bind the rows that fit.
        // A row further down gets no view holder, and findViewHolderForAdapterPosition returns
        // null.
        r.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        r.layout(0, 0, 1080, 4000);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tvTitle)).getText().toString();
    }

    static Intent expect(Activity from, Class<?> c) {
        // getNextStartedActivity consumes the intent, so each start can be expected only once.
        // With nothing started, the next line throws a NullPointerException.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static <T extends Activity> T follow(Activity from, Class<T> c) {
        return Robolectric.buildActivity(c, expect(from, c)).setup().get();
    }

    static boolean more(SmartRefreshLayout l) throws Exception {
        java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        f.setAccessible(true);
        return f.getBoolean(l);
    }

    static void ok(FragmentManager fm, String tag) {
        ((AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // The server's 14 google spots, entries 国内/全球/VR → types 1, 2, 3, search entry, a free spot → WebActivity on its url;
    // a list answering after the tab is gone is dropped (no crash on the worker thread).
    @Test
    public void discoverTab() throws Exception {
        MainActivity412 a = main();
        JieJingFragment412 j = frag(a, JieJingFragment412.class);
        // Fetching row 0 first ensures the list has loaded before counting; the view is clicked
        // near the end of the test.
        View spot = item(j.binding.recyclerView, 0);
        assertEquals(14, count(j.binding.recyclerView));
        View[] entries = {j.binding.firstListEntry, j.binding.secondListEntry, j.binding.thirdListEntry};
        // Entry t must start DataLisActivity412 with type t.
        for (int t = 1; t <= 3; t++) {
            entries[t - 1].performClick();
            assertEquals(t, expect(a, DataLisActivity412.class).getIntExtra("type", 0));
        }
        assertEquals(View.VISIBLE, j.binding.searchEntry.getVisibility());
        j.binding.searchEntry.performClick();
        expect(a, SearAddressActivity412.class);
        spot.performClick();
        WebActivity w = follow(a, WebActivity.class);
        assertEquals("自由女神像", title(w));
        assertTrue(shadowOf(w.viewBinding.webView).getLastLoadedUrl().endsWith("/pano/34"));
        // Collects exceptions thrown on any thread during the late answer; the previous handler is
        // restored before asserting.
        List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        // The request runs on InterfaceManager's private EXECUTOR, whose completed-task count
        // shows when the late load has finished.
        java.lang.reflect.Field f = InterfaceManager.class.getDeclaredField("EXECUTOR");
        f.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) f.get(null);
        // Removing the fragment first means loadStreetList answers to a fragment that is no longer
        // attached.
        a.getSupportFragmentManager().beginTransaction().remove(j).commitNow();
        long done = pool.getCompletedTaskCount();
        j.loadStreetList();
        // Waits until a task has completed since removal and none is running, then allows 200 ms
        // for work it posted.
        waitFor(() -> pool.getCompletedTaskCount() > done && pool.getActiveCount() == 0);
        Thread.sleep(200);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(List.of(), thrown);
    }

    // 国内景观 from its entry: 20, load-more appends the last 8 and ends; a free spot opens; search icon keeps type 1.
    @Test
    public void domesticList() throws Exception {
        MainActivity412 a = main();
        frag(a, JieJingFragment412.class).binding.firstListEntry.performClick();
        DataLisActivity412 d = follow(a, DataLisActivity412.class);
        RecyclerView r = d.viewBinding.recyclerView;
        item(r, 0).performClick();
        expect(d, WebActivity.class);
        assertEquals("国内景观", title(d));
        assertEquals(20, count(r));
        // A full page of 20 leaves load-more on. The next page adds 8 rows, 28 in total, and turns
        // it off.
        assertTrue(more(d.viewBinding.refreshLayout));
        d.onLoadMore(d.viewBinding.refreshLayout);
        waitFor(() -> count(r) == 28);
        assertEquals("西安城墙", name(item(r, 27)));
        assertFalse(more(d.viewBinding.refreshLayout));
        d.findViewById(R.id.ivRightImage).performClick();
        assertEquals(1, expect(d, AddressLKSearchActivity412.class).getIntExtra("type", 0));
    }

    // A short page ends paging at once (VR, 5); 全球景点: first country selected with its spots, a tapped country reloads.
    @Test
    public void shortPageAndCountries() throws Exception {
        DataLisActivity412 v = list(3);
        // Five VR rows, fewer than the 20 of a full page, and load-more is already off.
        item(v.viewBinding.recyclerView, 4);
        assertEquals(5, count(v.viewBinding.recyclerView));
        assertFalse(more(v.viewBinding.refreshLayout));
        DataLisActivity412 g = list(2);
        RecyclerView c = g.viewBinding.cityRecyclerView, r = g.viewBinding.recyclerView;
        // Country row 1 is kept so it can be tapped after the first country's spots are checked.
        View japan = item(c, 1);
        assertEquals(4, count(c));
        assertEquals("自由女神像", name(item(r, 0)));
        // The selected country is drawn in #123ce6 and the others in #333333. Tapping row 1 moves
        // that colour and reloads the spots.
        assertEquals(Color.parseColor("#123ce6"), ((TextView) item(c, 0)).getCurrentTextColor());
        japan.performClick();
        waitFor(() -> "富士山".equals(name(item(r, 0))));
        assertEquals(4, count(r));
        assertEquals(Color.parseColor("#123ce6"), ((TextView) item(c, 1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) item(c, 0)).getCurrentTextColor());
    }

    // 直播 lists assets/live.txt; a free item plays in PlayLiveActivity412.
    @Test
    public void liveTab() {
        MainActivity412 a = main();
        RecyclerView r = frag(a, MainLiveFragment412.class).binding.recyclerView;
        // Live row 0 is free and opens PlayLiveActivity412 on a URL ending in the xihu stream.
        item(r, 0).performClick();
        assertEquals(5, count(r));
        PlayLiveActivity412 p = follow(a, PlayLiveActivity412.class);
        assertEquals("西湖断桥实景直播", title(p));
        assertTrue(shadowOf(p.viewBinding.videoView).getVideoURIString().endsWith("/live/xihu.m3u8"));
    }

    // VIP gate on 发现, 直播, lists and search: "解锁" → login hint → LoginActivity412 logged out, the purchase dialog logged in.
    @Test
    public void vipGate() {
        // Runs every gate logged out, then registers a new user and runs them all again logged in.
        gates(false);
        LoginInterface.registerLogin("139" + System.nanoTime() % 100000000, "pw123");
        // Any cached user name counts as registration having finished.
        waitFor(() -> CacheUtils.getUserPassword().getUserName() != null);
        gates(true);
    }

    /**
     * The locked item is row 2, or row 1 on the live tab. Each gate uses the manager that shows
     * its dialogs: the discover fragment's child manager, main's own manager for live, and each
     * screen's own for list and search.
     */
    static void gates(boolean in) {
        MainActivity412 a = main();
        JieJingFragment412 j = frag(a, JieJingFragment412.class);
        gate(a, j.getChildFragmentManager(), item(j.binding.recyclerView, 2), in);
        gate(a, a.getSupportFragmentManager(), item(frag(a, MainLiveFragment412.class).binding.recyclerView, 1), in);
        DataLisActivity412 d = list(3);
        gate(d, d.getSupportFragmentManager(), item(d.viewBinding.recyclerView, 2), in);
        AddressLKSearchActivity412 s = SearchTest.open(1);
        SearchTest.go(s, "山");
        gate(s, s.getSupportFragmentManager(), item(s.viewBinding.recyclerView, 2), in);
    }

    static List<Dialog> buy() {
        // Counts all shown purchase dialogs so gate can check that exactly one more appeared.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UserInfoHintDialog).collect(Collectors.toList());
    }

    static void gate(Activity a, FragmentManager fm, View vip, boolean in) {
        int n = buy().size();
        vip.performClick();
        idle();
        // A locked item starts no activity; it only shows the VIP hint.
        assertNull(shadowOf(a).getNextStartedActivity());
        ok(fm, "DialogVipHint");
        if (in) {
            assertEquals(n + 1, buy().size());
            // The new purchase dialog follows the n counted before. The gate waits for its
            // progress dialog to close so its request is answered before the next step.
            UserInfoHintDialog u = (UserInfoHintDialog) buy().get(n);
            waitFor(() -> !u.progressDialog.isShowing());
        } else {
            // Logged out, confirming the VIP hint leads to the login hint, and confirming that
            // starts LoginActivity412.
            ok(fm, "DialogLogHintNew");
            expect(a, LoginActivity412.class);
        }
    }
}
