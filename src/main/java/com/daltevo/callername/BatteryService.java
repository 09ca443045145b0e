/*
 * Reads the battery level from ACTION_BATTERY_CHANGED broadcasts and speaks "battery full" or
 * "battery low" through text-to-speech. onCreate creates the engine and registers batteryReceiver,
 * onStartCommand loads the "notification" switch, and the receiver raises batteryFull or
 * batteryLow only while that switch is on. onInit speaks once, when the engine is ready, using
 * whatever flags and level are set at that moment; a flag raised later is not spoken by this
 * class.
 */
package com.daltevo.callername;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class BatteryService extends Service implements TextToSpeech.OnInitListener {
    //TTS object
    public static TextToSpeech myTTS;
    /**
     * Static and a float, so the spoken text carries a decimal: a level of 100 is spoken as
     * "battery full100.0".
     */
    static float batteryLevel;

    boolean batteryFull, notificationEnabled;
    /**
     * Neither flag is set back to false in this class, so once raised it stays true for the life
     * of the service.
     */
    boolean batteryLow;
    SharedPreferences preferences;

    @Override public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override public void onCreate() {
        myTTS=new TextToSpeech(this, this );
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryLevelFilter);
        super.onCreate();
    }

    @Override public void onDestroy() {

        if (myTTS != null) {
            myTTS.stop();
            myTTS.shutdown();
        }
        unregisterReceiver(batteryReceiver);
    }
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1, and a level of -1 is at or below 20, so it counts as
            // low.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

            // Full charge is the level that equals the scale.
            if (batteryLevel == scale) {
                if(notificationEnabled) {
                    batteryFull = true;
                }
            }
            // Low means a raw level of 20 or less, e.g. 15 on a scale of 100.
            if(batteryLevel<=20 || batteryLevel<= 18 || batteryLevel<= 10 || batteryLevel<= 5 || batteryLevel<=2) {
                if(notificationEnabled) {
                    batteryLow = true;
                }
            }
        }
    };
    @Override
    public void onInit(int initStatus) {

        //check for successful instantiation
        if (initStatus == TextToSpeech.SUCCESS) {
            int result = myTTS.setLanguage(Locale.US);
            if(result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED){
                if(batteryFull) {
                    // QUEUE_ADD plays both messages in turn when both flags are set.
                    myTTS.speak("battery full"+batteryLevel, TextToSpeech.QUEUE_ADD, null);

                }
                if(batteryLow) {
                    myTTS.speak("battery low"+batteryLevel, TextToSpeech.QUEUE_ADD, null);

                }
            }
        }
    }
    @Override   public int onStartCommand(Intent intent, int flags, int startId) {
        preferences=getSharedPreferences(getPackageName(),MODE_PRIVATE);
        // Read on each start and defaults to false, so with no stored value no flag is raised.
        notificationEnabled=preferences.getBoolean("notification",false);
        return super.onStartCommand(intent, flags, startId);

    }

}
