/*
 * Tests the settings screen reached from the main screen's settings button. The main screen
 * finishes and starts SysActivity, whose spinners show the stored values. OK writes the chosen
 * entries and starts a new main screen, while Back leaves the stored values alone. The second main
 * screen is launched from the intent that the settings screen started, so it reads the new
 * settings when it is created.
 */
package com.lornelio.justLikeengconversation;

import static com.lornelio.justLikeengconversation.AppHost.click;
import static com.lornelio.justLikeengconversation.AppHost.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SysActivityTest {

    SysActivity openSettings(MainActivity main) {
        main.findViewById(R.id.buttonsettings).performClick();
        // The settings button finishes the main screen as it starts SysActivity.
        assertTrue(main.isFinishing());
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(SysActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(SysActivity.class, it).setup().get();
    }

    int selected(SysActivity sys, int id) {
        return ((Spinner) sys.findViewById(id)).getSelectedItemPosition();
    }

    @Test
    public void chosenSettingsAreStoredAndTheNewMainScreenUsesThem() {
        MainActivity main = AppHost.launch().get();
        SysActivity sys = openSettings(main);
        // The seeded settings map to speed position 1 and times position 0.
        assertEquals(1, selected(sys, R.id.spinnerspeed));
        assertEquals(0, selected(sys, R.id.spinnertimes));

        ((Spinner) sys.findViewById(R.id.spinnerspeed)).setSelection(2);
        ((Spinner) sys.findViewById(R.id.spinnertimes)).setSelection(6);
        ((Spinner) sys.findViewById(R.id.spinnershowtype)).setSelection(1);
        ((Spinner) sys.findViewById(R.id.spinnerchinese)).setSelection(1);
        // Positions 2, 6, 1 and 1 are chosen above. The times array holds "7" at position 6, as
        // the stored value shows.
        sys.findViewById(R.id.buttonok).performClick();
        assertTrue(sys.isFinishing());
        assertEquals("7", stored(sys, "s1times"));

        Intent again = shadowOf(sys).getNextStartedActivity();
        MainActivity next = AppHost.start(again).get();
        // ShowType now selects the second script, so the labels are looked up in that script, and
        // the bubble shows no translation.
        click(next, "问候", "早安");
        ListView list = next.findViewById(R.id.mobile_list);
        assertEquals("Good morning, Mr. Lee.\n", ((ChatMessage) list.getAdapter().getItem(0)).getContent());
        List<String> spoken = AppHost.spoken(next);
        assertEquals(Arrays.asList("Repeat 3 times total.", "Repeat 1.", "Good morning, Mr. Lee."), spoken.subList(0, 3));
        // There are 13 entries: one announcement plus three rounds, each with a round line and
        // three dialogue lines.
        assertEquals(13, spoken.size());
        assertEquals((int) (1.3f * 100), AppHost.speechRate(next));

        SysActivity reopened = openSettings(next);
        // Reopening selects the stored positions again, so storing and binding round-trip.
        assertEquals(Arrays.asList(2, 6, 1, 1), Arrays.asList(selected(reopened, R.id.spinnerspeed),
                selected(reopened, R.id.spinnertimes), selected(reopened, R.id.spinnershowtype),
                selected(reopened, R.id.spinnerchinese)));
    }

    @Test
    public void backFromSettingsStoresNothingAndReturnsToTheMainScreen() {
        SysActivity sys = openSettings(AppHost.launch().get());
        ((Spinner) sys.findViewById(R.id.spinnershowtype)).setSelection(1);
        sys.onBackPressed();
        assertTrue(sys.isFinishing());
        // ShowType keeps its seeded "1" because Back stores nothing.
        assertEquals("1", stored(sys, "ShowType"));
        assertEquals(MainActivity.class.getName(), shadowOf(sys).getNextStartedActivity().getComponent().getClassName());
    }
}
