/*
 * A Robolectric test that gates the four location tools on the tools tab behind GPS and the
 * location permission. With GPS off, each click is expected to leave a prompt as a child fragment,
 * and answering one opens the system location settings. With GPS on but the permission denied,
 * each click must request fine location and may start only intents without a component. Once the
 * permission is granted, each click opens its own screen. tools() finds the tab and answer()
 * checks a prompt's text before clicking one of its buttons.
 */
package com.zalreria.fdui412;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.ui.MainActivity412;
import com.zalreria.fdui412.ui.MainFragment412;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class ToolGateTest extends AppTestBase {

    /**
     * Gives the first MainFragment412 among the activity's top-level fragments, or null if there
     * is none.
     */
    static Fragment tools(MainActivity412 a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment412) {
                return f;
            }
        }
        return null;
    }

    /**
     * Depends on the prompt layout: child 1 of the root holds the message and child 2 is a group
     * of buttons, where button is the index within that group.
     */
    static void answer(FragmentManager fm, String text, int button) {
        ViewGroup root = (ViewGroup) fm.findFragmentByTag("DialogHelper").getView();
        assertEquals(text, ((TextView) root.getChildAt(1)).getText().toString());
        ((ViewGroup) root.getChildAt(2)).getChildAt(button).performClick();
        idle();
    }

    /** GPS off → GPS dialog; the location tools open only with the permission. */
    @Test
    public void locationToolsNeedGpsAndPermission() {
        MainActivity412 a = Robolectric.buildActivity(MainActivity412.class).setup().get();
        idle();
        Fragment tab = tools(a);
        // The two arrays run in parallel: ids[i] must open the screen named screens[i].
        int[] ids = {R.id.clickSouthG, R.id.clickLuoP, R.id.clickLeiD, R.id.clickMJMeasure};
        String[] screens = {"SouthG", "LuoP", "LeiD", "MJMeasure"};
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        for (int id : ids) {
            tab.getView().findViewById(id).performClick();
            idle();
        }
        // Four clicks with GPS off are expected to leave four child fragments on the tab.
        assertEquals(4, tab.getChildFragmentManager().getFragments().size());
        // Answering with button index 1 must start the location-settings action.
        answer(tab.getChildFragmentManager(), "您的GPS未打开，某些功能不能使用，请打开GPS", 1);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Only that single start happened, because the other prompts were left unanswered.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (int id : ids) {
            tab.getView().findViewById(id).performClick();
            idle();
            ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            assertTrue(Arrays.asList(r.requestedPermissions).contains(ACCESS_FINE_LOCATION));
            // Both results are denials, so the test covers a refusal of the fine as well as the
            // coarse location.
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            idle();
            // Drains every queued start; each must lack a component, so a denial never opens a
            // tool screen directly.
            for (Intent n; (n = shadowOf(a).getNextStartedActivity()) != null; ) {
                assertNull(n.getComponent());
            }
        }
        // The grant is made on the application, so the activity sees the permissions on the next
        // clicks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        for (int i = 0; i < ids.length; i++) {
            tab.getView().findViewById(ids[i]).performClick();
            idle();
            assertEquals("com.zalreria.fdui412.ui." + screens[i] + "Activity412", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
