/*
 * Opens Settings through the intent that the main screen's menu builds, with permissions granted
 * and the phone offline, and checks that its toggles and arrow switchers show and save their
 * values. Each open() builds a new instance from that intent, so reopening shows what the previous
 * instance saved to the shared preferences file.
 */
package com.daltevo.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SharedPreferences prefs;
    Intent settingsIntent;

    @Before
    public void openFromMainMenu() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivityTest.PERMISSIONS);
        MainActivityTest.goOffline();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // the voice-data check
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Kept so that each open() starts Settings with the intent the app itself sends.
        settingsIntent = shadowOf(main).getNextStartedActivity();
    }

    Settings open() {
        return Robolectric.buildActivity(Settings.class, settingsIntent).setup().get();
    }

    /**
     * The text the switcher was last given. Robolectric's ViewAnimator keeps its own displayed
     * index, so every setText lands in the child that getNextView() returns.
     */
    static String shown(TextSwitcher switcher) {
        return ((TextView) switcher.getNextView()).getText().toString();
    }

    @Test
    public void togglesShowAndSaveTheirState() {
        prefs.edit().putBoolean("silent", true).putBoolean("vibrate", false)
                .putBoolean("unknown", true).commit();
        Settings settings = open();
        assertTrue(settings.silentToggle.isChecked());
        assertEquals(false, settings.vibrateToggle.isChecked());
        assertTrue(settings.unknownToggle.isChecked());
        // ring was not written above, so the screen must save true for it while opening.
        assertTrue(prefs.getBoolean("ring", false));
        String[] keys = {"ring", "vibrate", "silent", "known", "unknown"};
        ToggleButton[] toggles = {settings.ringToggle, settings.vibrateToggle, settings.silentToggle,
                settings.knownToggle, settings.unknownToggle};
        for (int i = 0; i < keys.length; i++) {
            boolean before = toggles[i].isChecked();
            toggles[i].performClick();
            // The default equals the old state, so only a real write passes.
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i], before));
        }
        Settings again = open();
        // A new instance reads back the flips: ring went from true to false, and known became
        // true.
        assertEquals(false, again.ringToggle.isChecked());
        assertTrue(again.knownToggle.isChecked());
    }

    @Test
    public void arrowsStepAndSaveTheirChoice() {
        Settings settings = open();
        // Seconds starts at 1 sec and each b1 click adds one, so five clicks give 6 sec, stored as
        // index 5.
        assertEquals("1 sec", shown(settings.secondsSwitcher));
        for (int i = 1; i < 6; i++) {
            settings.findViewById(R.id.b1).performClick();
        }
        assertEquals("6 sec", shown(settings.secondsSwitcher));
        assertEquals(5, prefs.getInt("secends", 0));
        // A sixth click wraps from 6 sec back to 1 sec; one more makes 2 sec.
        settings.findViewById(R.id.b1).performClick();
        assertEquals("1 sec", shown(settings.secondsSwitcher));
        settings.findViewById(R.id.b1).performClick();
        settings.findViewById(R.id.b2).performClick();
        settings.findViewById(R.id.b2).performClick();
        // Two b2 clicks give 3 times, stored as 2, one less than the count, as with seconds.
        assertEquals("3 times", shown(settings.timesSwitcher));
        assertEquals(2, prefs.getInt("Backgroundvalues", 0));

        Settings again = open();
        // The new instance restores both choices from the stored indexes, and b2 then steps on
        // from index 2.
        assertEquals("2 sec", shown(again.secondsSwitcher));
        assertEquals("3 times", shown(again.timesSwitcher));
        again.findViewById(R.id.b2).performClick();
        assertEquals("4 times", shown(again.timesSwitcher));
    }

    @Test
    public void backClosesTheScreen() {
        Settings settings = open();
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }
}
