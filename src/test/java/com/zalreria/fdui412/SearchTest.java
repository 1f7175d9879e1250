/*
 * Tests the keyword search screen, whose type extra picks the hint text and the cached
 * recommendation list. open builds the screen for a type, and go types a keyword and taps search.
 * answered takes the latest dialog as the progress dialog of the request just sent and waits until
 * it hides. Row and navigation helpers come from SpotListTest through the static import, and
 * SpotListTest uses open and go in turn.
 */
package com.zalreria.fdui412;

import static com.zalreria.fdui412.SpotListTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.common.util.JsonCacheUtil;
import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.ui.AddressLKSearchActivity412;
import com.zalreria.fdui412.ui.DataLisActivity412;
import com.zalreria.fdui412.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SearchTest extends AppTestBase {

    static AddressLKSearchActivity412 open(int type) {
        // Types 1, 2 and 3 give the domestic, world and VR hints checked in the tests.
        return Robolectric.buildActivity(AddressLKSearchActivity412.class, new Intent().putExtra("type", type)).setup().get();
    }

    static void go(AddressLKSearchActivity412 s, String keyword) {
        s.viewBinding.etSearch.setText(keyword);
        s.viewBinding.tvSearchs.performClick();
    }

    /** Waits until the request just sent (its progress dialog) is answered. */
    static void answered() {
        // Must follow straight after the action that shows the dialog. Without a new dialog it
        // waits on whichever dialog was shown last.
        Dialog p = ShadowDialog.getLatestDialog();
        waitFor(() -> !p.isShowing());
    }

    static int cached(String key) {
        // Returns 0 when the key has no cached list, so a test can wait for the cache to fill.
        List<?> l = JsonCacheUtil.get(key, List.class);
        return l == null ? 0 : l.size();
    }

    // From 全球景点's search icon (type 2): recommendations cached, matches open their spot, load-more past the end keeps them, clear.
    @Test
    public void keywordSearch() throws Exception {
        DataLisActivity412 d = list(2);
        d.findViewById(R.id.ivRightImage).performClick();
        AddressLKSearchActivity412 s = follow(d, AddressLKSearchActivity412.class);
        assertEquals("请输入国外景观关键字", s.viewBinding.etSearch.getHint().toString());
        // The world list's 14 recommendations are cached under worldStreet before searching.
        waitFor(() -> cached("worldStreet") == 14);
        go(s, "塔");
        answered();
        RecyclerView r = s.viewBinding.recyclerView;
        item(r, 0).performClick();
        expect(s, WebActivity.class);
        assertEquals("埃菲尔铁塔", name(item(r, 1)));
        // Two matches fit one page, so load-more is off. A forced onLoadMore still answers without
        // adding or clearing rows.
        assertEquals(2, count(r));
        assertFalse(more(s.viewBinding.refreshLayout));
        s.onLoadMore(s.viewBinding.refreshLayout);
        answered();
        assertEquals(2, count(r));
        assertEquals(View.VISIBLE, s.viewBinding.resultsPanel.getVisibility());
        assertEquals(View.GONE, s.viewBinding.emptyView.getVisibility());
        // Clear empties the box and hides the results panel.
        s.viewBinding.ivClear.performClick();
        assertEquals("", s.viewBinding.etSearch.getText().toString());
        assertEquals(View.GONE, s.viewBinding.resultsPanel.getVisibility());
    }

    // States: matches, blank sends nothing, none → empty view; hints per type; a filled cache is not fetched again.
    @Test
    public void searchStates() {
        AddressLKSearchActivity412 s = open(1);
        assertEquals("请输入国内景观关键字", s.viewBinding.etSearch.getHint().toString());
        // Opening type 1 sends a request at once, which fills baiduStreet with 20 entries.
        answered();
        assertEquals(20, cached("baiduStreet"));
        go(s, "山");
        answered();
        assertEquals(6, count(s.viewBinding.recyclerView));
        assertEquals(View.VISIBLE, s.viewBinding.resultsHeader.getVisibility());
        // A blank keyword sends nothing: the latest dialog stays hidden and the previous results
        // stay shown.
        go(s, "  ");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, s.viewBinding.resultsPanel.getVisibility());
        // A keyword with no matches swaps the results panel for the empty view.
        go(s, "不存在");
        answered();
        assertEquals(0, count(s.viewBinding.recyclerView));
        assertEquals(View.VISIBLE, s.viewBinding.emptyView.getVisibility());
        assertEquals(View.GONE, s.viewBinding.resultsPanel.getVisibility());
        assertEquals("请输入VR景观关键字", open(3).viewBinding.etSearch.getHint().toString());
        answered();
        // With baiduStreet already cached, opening type 1 again shows no new dialog, so nothing is
        // fetched.
        Dialog before = ShadowDialog.getLatestDialog();
        open(1);
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
