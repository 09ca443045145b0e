/*
 * Drives MainActivity through Robolectric with every permission granted and a fresh local feed
 * server per test, then checks what the screen shows, saves and starts. launch() points the feed
 * request at a chosen path before setup and drops the voice-data check, so each test sees only the
 * activities its own clicks start. Tests that need no feed use /none, which the server answers
 * with 404. goOffline() and denyPermissions change the phone before a launch to reach the other
 * branches.
 */
package com.daltevo.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * All must be granted for the screen to stay open, as screenClosesWhenAPermissionIsDenied
     * shows; SettingsTest and StartMainScreen reuse this list.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.RECEIVE_SMS};

    Application app;
    SharedPreferences prefs;
    FeedServer feed;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The tests expect the screens to keep their switches in this private file named after the
        // package.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        feed = new FeedServer("App", 5);
    }

    @After
    public void tearDown() {
        feed.server.stop(0);
    }

    /**
     * Starts the main screen as the launcher would, its feed request pointed at feedPath, and
     * takes the voice-data check it starts off the list of started screens.
     */
    MainActivity launch(String feedPath) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Set on the unstarted instance because the feed request goes out during setup(); setting
        // it afterwards would be too late for that request.
        controller.get().xmlUrl = feed.url(feedPath);
        MainActivity activity = controller.setup().get();
        // This empties only the plain queue; Robolectric also logs the check in its for-result
        // queue, which missingVoiceDataOffersTheInstall reads.
        shadowOf(activity).getNextStartedActivity();
        return activity;
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screens act as offline. It is static so SettingsTest can call
        // it, and Robolectric restores the network for the next test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void switchesShowAndSaveTheirPreferences() {
        // The values mix true and false, so both starting states and both flip directions are
        // checked.
        prefs.edit().putBoolean("call", true).putBoolean("sms", false).putBoolean("smsbody", true)
                .putBoolean("notification", false).putBoolean("batteryalertonoff", true).commit();
        MainActivity activity = launch("/none");
        String[] keys = {"call", "notification", "sms", "smsbody", "batteryalertonoff"};
        // Index-aligned with keys: call pairs with chk_calr_anouncer, notification with
        // chk_notificatin, and so on.
        int[] ids = {R.id.chk_calr_anouncer, R.id.chk_notificatin, R.id.chk_smsanounc,
                R.id.chk_sms_content, R.id.chk_btryalrts};
        for (int i = 0; i < keys.length; i++) {
            CheckBox box = activity.findViewById(ids[i]);
            boolean saved = prefs.getBoolean(keys[i], false);
            assertEquals(keys[i], saved, box.isChecked());
            box.performClick();
            // Defaulting to the old value makes an unsaved click fail: call starts true, must read
            // false, and would still read true if nothing were written.
            assertEquals(keys[i], !saved, prefs.getBoolean(keys[i], saved));
        }
    }

    @Test
    public void screenClosesWhenAPermissionIsDenied() {
        assertFalse(launch("/none").isFinishing());
        shadowOf(app).denyPermissions(Manifest.permission.READ_SMS);
        assertTrue(launch("/none").isFinishing());
    }

    @Test
    public void feedFillsTheExitDialogWhoseButtonsWork() throws Exception {
        MainActivity activity = launch("/feed.xml");
        // The feed arrives asynchronously, so the test polls; 5 matches the five entries served by
        // setUp.
        FeedServer.waitFor(() -> activity.apps.size() == 5);
        assertEquals("App1", activity.apps.get(0).getAppName());

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int[] texts = {R.id.firstText, R.id.secondText, R.id.thirdText, R.id.fourthText};
        for (int i = 0; i < 4; i++) {
            assertEquals("App" + (i + 1), ((TextView) dialog.findViewById(texts[i])).getText().toString());
        }
        ImageView fourth = dialog.findViewById(R.id.fourthImage);
        assertEquals(R.drawable.ic_stub, shadowOf(fourth.getDrawable()).getCreatedFromResId());
        // The fourth slot opens the fourth entry's link as a view intent.
        fourth.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/App4", opened.getDataString());

        // Cancel only hides the dialog; a second back shows the dialog again, and its exit
        // finishes the screen.
        dialog.findViewById(R.id.cancelImage).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitImage).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableFeedShowsTheTimeoutToast() throws Exception {
        MainActivity activity = launch("/none");
        // Stopping the server makes the next request to the same address fail to connect; the test
        // expects the app to report that with the timeout text.
        feed.server.stop(0);
        activity.xmlParsingUsingVolley(feed.url("/feed.xml"));
        FeedServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("error_network_timeout", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineBackClosesAndMenuShowsNoInternet() {
        goOffline();
        MainActivity activity = launch("/none");
        // Online, these items start store links, as menuOpensMarketAndSettings shows; offline,
        // each shows a dialog and starts nothing.
        for (int item : new int[] {R.id.action_rate_us, R.id.action_more}) {
            shadowOf(activity).clickMenuItem(item);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertTrue(message.getText().toString().startsWith("Sorry No Internet Connection"));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Offline, back finishes the screen at once with no exit dialog, unlike in the feed test.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensMarketAndSettings() {
        MainActivity activity = launch("/none");
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertEquals("market://details?id=com.daltevo.callername",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_more);
        assertEquals("market://search?q=pub:Sample+Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        // After a pause and resume the banner frame must still hold exactly one child, so resuming
        // adds no second ad view.
        Settings screen = Robolectric.buildActivity(Settings.class, settings).setup().pause().resume().get();
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.banner)).getChildCount());
    }

    @Test
    public void missingVoiceDataOffersTheInstall() {
        MainActivity activity = launch("/none");
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertNull(ShadowDialog.getLatestDialog());

        // Any code other than PASS, here 0 and then -1, brings up the install dialog; ok starts
        // the install and cancel starts nothing.
        shadowOf(activity).receiveResult(check, 0, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
                shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity).receiveResult(check, -1, null);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlineScreenShowsTheBanner() {
        MainActivity activity = launch("/none");
        // Robolectric's default network counts as online, so the banner row is visible and holds
        // one ad view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_lin_main).getVisibility());
        assertTrue(((FrameLayout) activity.findViewById(R.id.banner_main)).getChildAt(0) instanceof AdView);
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.banner_main)).getChildCount());
    }
}
