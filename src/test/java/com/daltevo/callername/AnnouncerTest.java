/*
 * Robolectric tests that drive the announcers end to end. They send phone-state, SMS and battery
 * broadcasts, start the service the app asked for as the system would, and finish the TTS init by
 * hand. Then they read what the shadow engine was told to speak. Preferences are written under the
 * package name, and the main looper is idled or advanced so that delayed work runs in virtual
 * time.
 */
package com.daltevo.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import contacts.PhoneLookupProvider;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class AnnouncerTest {
    /** SMS-DELIVER PDUs with the text "Hello", from 5551234 (a contact) and from 5559999. */
    static final String SMS_FROM_ALICE = "00040781551532F400006221514100000005C8329BFD06";
    static final String SMS_FROM_STRANGER = "00040781559599F900006221514100000005C8329BFD06";
    /** "Hello" from 5551234 in two UCS-2 parts of a concatenated message, "Hel" and "lo". */
    static final String[] LONG_SMS_FROM_ALICE = {
            "00440781551532F40008622151410000000C05000301020100480065006C",
            "00440781551532F40008622151410000000A050003010202006C006F"};

    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Registers the test provider under the contacts authority, so name lookups resolve the
        // one number added next.
        Robolectric.setupContentProvider(PhoneLookupProvider.class, "com.android.contacts");
        PhoneLookupProvider.add("5551234", "Alice");
        // Marks US English as available in the shadow engine, so the language check in
        // SpeechService's onInit can pass.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
    }

    /** Starts the service the app last asked for, as the system would, and readies its engine. */
    <T extends Service> T startRequested(Class<T> type) {
        // Fails unless the next recorded start names type; building the service from that intent
        // keeps the intent's extras.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    static List<String> spoken(TextToSpeech engine) {
        // The shadow engine never runs onInit by itself; calling it with SUCCESS triggers the
        // service's speakNow before the list is read.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(engine).getSpokenTextList();
    }

    void ring(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Receivers run on the main looper, so idling it delivers the broadcast before the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rings from number and starts AbcService; returns it once its engine is ready. */
    AbcService incomingCall(String number) {
        ring(TelephonyManager.EXTRA_STATE_RINGING, number);
        AbcService service = startRequested(AbcService.class);
        // AbcService keeps its engine in a static field, so the test finishes the engine's init
        // there.
        shadowOf(AbcService.myTTS).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return service;
    }

    void idleFor(int seconds) {
        // Advances the looper's virtual clock and runs each delayed task that falls due within
        // that many seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * With saved index 2 for the delay and 1 for the count, nothing is heard at 2 seconds, one
     * announcement comes by 3 and a second by 11, and by then the service has stopped itself.
     */
    @Test
    public void callerNameIsSpokenAfterTheDelayTheSavedNumberOfTimes() {
        prefs.edit().putBoolean("call", true).putBoolean("ring", true).putBoolean("known", true)
                .putInt("secends", 2).putInt("Backgroundvalues", 1).commit();
        // The dashed number must resolve to the contact stored without dashes.
        AbcService service = incomingCall("555-1234");
        idleFor(2);
        assertTrue(shadowOf(AbcService.myTTS).getSpokenTextList().isEmpty());
        idleFor(1);
        assertEquals(Collections.singletonList("call from Alice"),
                shadowOf(AbcService.myTTS).getSpokenTextList());
        idleFor(8);
        assertEquals(Arrays.asList("call from Alice", "call from Alice"),
                shadowOf(AbcService.myTTS).getSpokenTextList());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * An unlisted number is announced as unknown, and going off-hook must stop the service before
     * the remaining repeats.
     */
    @Test
    public void unknownCallerIsSpokenAndOffhookStopsTheService() {
        prefs.edit().putBoolean("call", true).putBoolean("ring", true).putBoolean("unknown", true)
                .putInt("Backgroundvalues", 5).commit();
        AbcService service = incomingCall("5559999");
        idleFor(1);
        assertEquals(Collections.singletonList("call from unknown"),
                shadowOf(AbcService.myTTS).getSpokenTextList());
        ring(TelephonyManager.EXTRA_STATE_OFFHOOK, "5559999");
        idleFor(4);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The list still has one entry four seconds after going off-hook.
        assertEquals(1, shadowOf(AbcService.myTTS).getSpokenTextList().size());
    }

    /**
     * After the first call goes idle, a second ringing call reaches the running service through a
     * new onStartCommand and is announced with the new name.
     */
    @Test
    public void aCallRingingWhileTheServiceRunsIsAnnounced() {
        prefs.edit().putBoolean("call", true).putBoolean("ring", true).putBoolean("known", true).commit();
        PhoneLookupProvider.add("5552222", "Bob");
        AbcService service = incomingCall("5551234");
        idleFor(1);
        ring(TelephonyManager.EXTRA_STATE_IDLE, "5551234");
        ring(TelephonyManager.EXTRA_STATE_RINGING, "5552222");
        // Hands the recorded start to the existing instance by hand, with the next start id, as
        // the system would.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        idleFor(1);
        assertEquals(Arrays.asList("call from Alice", "call from Bob"),
                shadowOf(AbcService.myTTS).getSpokenTextList());
    }

    /**
     * Checks two gates in turn: first a known caller with the ringer on vibrate and vibrate off,
     * then an unknown caller with unknown off; each time nothing is spoken and the service stops
     * itself.
     */
    @Test
    public void nothingIsSpokenAndTheServiceStopsWhenASwitchIsOff() {
        prefs.edit().putBoolean("call", true).putBoolean("ring", true).putBoolean("known", true)
                .putBoolean("vibrate", false).putBoolean("unknown", false).commit();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        AbcService service = incomingCall("5551234");
        idleFor(10);
        assertTrue(shadowOf(AbcService.myTTS).getSpokenTextList().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        service = incomingCall("5559999");
        idleFor(10);
        assertTrue(shadowOf(AbcService.myTTS).getSpokenTextList().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Builds the pdus extra the way the SMS broadcast carries it, as an array of byte arrays.
     */
    void receiveSms(String... hexes) {
        Object[] pdus = new Object[hexes.length];
        for (int p = 0; p < hexes.length; p++) {
            byte[] pdu = new byte[hexes[p].length() / 2];
            for (int i = 0; i < pdu.length; i++) {
                // Hex pair i, taken from 2i to 2i+2, becomes byte i; values above 127 wrap to
                // negative when narrowed to a byte.
                pdu[i] = (byte) Integer.parseInt(hexes[p].substring(2 * i, 2 * i + 2), 16);
            }
            pdus[p] = pdu;
        }
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", pdus));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Covers a known sender, an unknown one, and a two-part message whose parts must be joined
     * before it is spoken; later starts reuse the same instance with rising start ids.
     */
    @Test
    public void smsSenderAndBodyAreSpoken() {
        prefs.edit().putBoolean("sms", true).putBoolean("smsbody", true).commit();
        receiveSms(SMS_FROM_ALICE);
        TTSService service = startRequested(TTSService.class);
        assertEquals(Arrays.asList("SMS from Alice", "Hello"), spoken(service.tts));
        receiveSms(SMS_FROM_STRANGER);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertEquals(Arrays.asList("SMS from Alice", "Hello", "SMS from unknown", "Hello"),
                shadowOf(service.tts).getSpokenTextList());
        receiveSms(LONG_SMS_FROM_ALICE);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        // Entries 4 and 5 come after the four spoken for the first two messages.
        assertEquals(Arrays.asList("SMS from Alice", "Hello"),
                shadowOf(service.tts).getSpokenTextList().subList(4, 6));
    }

    /**
     * With sms off, nothing is spoken after init even though smsbody is on, because the body is
     * read only inside the sms check.
     */
    @Test
    public void smsIsNotSpokenWithTheSwitchOff() {
        prefs.edit().putBoolean("sms", false).putBoolean("smsbody", true).commit();
        receiveSms(SMS_FROM_ALICE);
        TTSService service = startRequested(TTSService.class);
        assertTrue(spoken(service.tts).isEmpty());
    }

    /**
     * A scale of 100 makes the level a percentage as it stands.
     */
    static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /**
     * With the alert on at 80 percent, nothing starts within 2 seconds. At 30 percent
     * PhoneServiceM is started and speaks the level. Unchecking the box stops it, and nothing
     * starts after that.
     */
    @Test
    public void batteryAlertStartsPhoneServiceBelowHalf() {
        shadowOf(app).grantPermissions(MainActivityTest.PERMISSIONS);
        MainActivityTest.goOffline();
        // The broadcast is sticky, so the app reads this level when it asks for the current
        // battery state.
        app.sendStickyBroadcast(battery(80));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the starts made during setup, so later checks see only the starts that the
        // checkbox causes.
        shadowOf(app).clearStartedServices();
        main.batteryAlertCheckBox.performClick();
        idleFor(2);
        assertNull(shadowOf(app).getNextStartedService());

        app.sendStickyBroadcast(battery(30));
        idleFor(1);
        PhoneServiceM service = startRequested(PhoneServiceM.class);
        assertEquals(Collections.singletonList("Battery Charging Level 30%"), spoken(service.tts));

        shadowOf(app).clearStartedServices();
        main.batteryAlertCheckBox.performClick();
        assertEquals(PhoneServiceM.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        idleFor(3);
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * With notification on, BatteryService speaks a low-battery message that starts with the
     * level; a second started instance speaks a full-battery message.
     */
    @Test
    public void batteryServiceSpeaksLowAndFullBattery() {
        prefs.edit().putBoolean("notification", true).commit();
        shadowOf(app).grantPermissions(MainActivityTest.PERMISSIONS);
        MainActivityTest.goOffline();
        Robolectric.buildActivity(MainActivity.class).setup();
        startRequested(BatteryService.class);
        app.sendBroadcast(battery(20));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> said = spoken(BatteryService.myTTS);
        assertEquals(1, said.size());
        assertTrue(said.get(0).startsWith("battery low20"));
        assertFalse(said.get(0).contains("full"));

        // The static engine is read again after this second instance starts, and it must hold only
        // the full message.
        Robolectric.buildService(BatteryService.class).create().startCommand(0, 2);
        app.sendBroadcast(battery(100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("battery full100.0"), spoken(BatteryService.myTTS));
    }
}
