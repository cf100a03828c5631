/*
 * Starts HomeActivity the way the launcher does and checks that its three tab fragments, tagged
 * plant, green and mine, show one at a time as tabs are tapped, and that a recreated activity
 * still shows only one of them.
 */
package com.gartelor.android;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gartelor.android.service.StepService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void launcherFromManifestShowsThreeTabsAndSwitches() throws Exception {
        // The launch intent comes from the manifest through the package manager, so the test fails
        // if HomeActivity stops being the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.gartelor.android");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Starting HomeActivity also starts StepService, the next service queued on the
        // application.
        assertEquals(StepService.class.getName(), shadowOf(home.getApplication())
                .getNextStartedService().getComponent().getClassName());
        // The request list's toString is searched, so any recorded request mentioning that path
        // passes.
        await(() -> server.requests().toString().contains("/web/checkUpdate"));
        FragmentManager fm = home.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("plant").isVisible());
        assertTrue(home.findViewById(R.id.tvPlant).isSelected());

        home.findViewById(R.id.tab_gc).performClick();
        // The green fragment may not exist until its tab is tapped, so the wait is on its tag.
        await(() -> fm.findFragmentByTag("green") != null);
        assertTrue(fm.findFragmentByTag("green").isVisible());
        assertFalse(fm.findFragmentByTag("plant").isVisible());

        home.findViewById(R.id.tab_mine).performClick();
        await(() -> fm.findFragmentByTag("mine") != null);
        Fragment mine = fm.findFragmentByTag("mine");
        assertTrue(mine.isVisible());
        assertTrue(home.findViewById(R.id.tvMine).isSelected());
        assertFalse(home.findViewById(R.id.tvLvxin).isSelected());
    }

    @Test
    public void recreatedHomeShowsOneTab() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // click runs the main looper, so the tap is handled before the wait.
        click(home.get(), R.id.tab_mine);
        await(() -> home.get().getSupportFragmentManager().findFragmentByTag("mine") != null);
        home.recreate();
        await(() -> true);
        int visible = 0;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) if (f.isVisible()) visible++;
        // Exactly one fragment visible after recreate, and it is plant, the default tab, not mine
        // as before.
        assertEquals(1, visible);
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("plant").isVisible());
    }
}
