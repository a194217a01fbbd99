/*
 * Tests the engine list screen opened from the main menu, and what MainActivity does when it
 * restarts after the default engine changed. Setup installs two engines with ENGINE as the
 * default. It then takes the check-data activity started at launch off the started-activity queue,
 * so each test sees only what it starts itself.
 */
package com.lornelio.justLikeengconversation;

import static com.lornelio.justLikeengconversation.AppHost.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SubttsEngineActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void twoEngines() {
        AppHost.installEngine(AppHost.ENGINE);
        AppHost.installEngine(AppHost.OTHER_ENGINE);
        AppHost.setDefaultEngine(AppHost.ENGINE);
        controller = AppHost.start(null);
        main = controller.get();
        // Removes the check-voice-data intent started at launch from the queue.
        shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void engineScreenListsTheEnginesAndANewDefaultRelaunchesTheApp() {
        shadowOf(main).clickMenuItem(R.id.opt1);
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(SubttsEngineActivity.class.getName(), it.getComponent().getClassName());
        // Pause and stop stand for leaving the main screen for the engine list, so the later
        // restart runs onRestart.
        controller.pause().stop();

        SubttsEngineActivity engines = Robolectric.buildActivity(SubttsEngineActivity.class, it).setup().get();
        ListAdapter list = engines.getListView().getAdapter();
        assertEquals(2, list.getCount());
        // The default engine is marked with (預設) after its package name, and the others are listed
        // bare.
        assertEquals(AppHost.ENGINE + " (預設)", list.getItem(0));
        assertEquals(AppHost.OTHER_ENGINE, list.getItem(1));
        shadowOf(engines.getListView()).performItemClick(1);
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(engines).getNextStartedActivity().getAction());

        AppHost.setDefaultEngine(AppHost.OTHER_ENGINE);
        // When the default has changed, restart stores the new engine and starts MainActivity
        // again with FLAG_ACTIVITY_CLEAR_TOP.
        controller.restart();
        assertEquals(AppHost.OTHER_ENGINE, stored(main, "ttsEngine"));
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void comingBackWithTheSameDefaultStoresAndStartsNothing() {
        // With the default unchanged, restart keeps the stored value and starts nothing.
        controller.pause().stop().restart();
        assertEquals(AppHost.ENGINE, stored(main, "ttsEngine"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
