package com.daltevo.callername;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/**
 * Speaks the caller's name while the phone rings. InComingCall starts it on each RINGING
 * broadcast, and announcing begins only after TTS init succeeds and speak() is called, by onInit or
 * by a later onStartCommand.
 */
public class AbcService extends Service implements TextToSpeech.OnInitListener {
      //TTS object
    public static TextToSpeech myTTS;

    // announceCount: how many times the caller has been announced so far, out of announceTimes
    static int announceTimes = 0, announceCount = 0, delaySeconds = 0;
    Handler handler;
    Runnable announceRunnable;
    Intent intent;
    SharedPreferences preferences;
    boolean silentEnabled, knownEnabled, unknownEnabled;
    boolean ringEnabled, vibrateEnabled, callEnabled;
    boolean timesChosen, secondsChosen;
    // set once onInit has readied the engine; a later start then announces through speak() itself
    boolean ttsReady;

    @Override public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
        myTTS=new TextToSpeech(this, this );
        handler = new Handler();
        Log.e(("Phone create "), (" "));
    }

    @Override public void onDestroy() {

        if (myTTS != null) {
            myTTS.stop();
            myTTS.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int initStatus) {

        //check for successful instantiation
        if (initStatus == TextToSpeech.SUCCESS) {
            int result = myTTS.setLanguage(Locale.US);
            if(result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED){
                Log.e(("Phone init "), (" "));
                ttsReady = true;
                speak();
            }
        }
    }
    /**
     * Rebuilds the announce loop and reloads settings on every start, dropping the earlier loop's
     * pending run; once the engine is ready it announces again at once. announceTimes is the
     * stored "Backgroundvalues" plus one and is how many announcements are made; a stored 2 gives
     * three.
     */
    @Override   public int onStartCommand(Intent intent, int flags, int startId) {
        this.intent=intent;
        handler.removeCallbacks(announceRunnable);
        preferences=getSharedPreferences(getPackageName(),MODE_PRIVATE);
        announceTimes=preferences.getInt("Backgroundvalues",0);

        Log.e(("Phone  " + announceTimes), ("prefer "));
        delaySeconds=preferences.getInt("secends",0);
        announceTimes++;
        // delaySeconds is the stored "secends" plus one, so a stored 0 gives a 1 s first delay in
        // postFirstAnnouncement().
        delaySeconds++;
        callEnabled=preferences.getBoolean("call",false);
        secondsChosen=preferences.getBoolean("iff",false);
        timesChosen=preferences.getBoolean("if",false);
        Log.e(("Phone x y "+timesChosen), (" "+secondsChosen));
        Log.e(("Phone count "+announceTimes), (" "));
        Log.e(("Phone seconds "+delaySeconds), (" "));
        Log.e(("Phone start "), (" "));
        announceRunnable= new Runnable() {
            @Override
            public void run() {
                Log.e(("Phone run "), (" "));

                // The loop continues only while the last phone-state broadcast was RINGING (code
                // 0). Answering or hanging up ends the service on the next run.
                if (InComingCall.callStateCode == 0) {
                    // The loop stops once announceCount has caught up with announceTimes.
                    if (announceCount == announceTimes) {
                        Log.e(("Phone if "), (" "));
                        Log.e(("Phone count "+announceTimes), (" "));
                        Log.e(("Phone c "+announceCount), (" "));
                        handler.removeCallbacks(announceRunnable);
                        stopSelf();
                    }
                    else {
                        Log.e(("Phone else "+announceCount), (" "));
                        // If neither branch applies, such as an unknown caller with "unknown" off,
                        // the service stops.
                        if (unknownEnabled && InComingCall.callerName == null) {
                            Log.e(("Phone unknown "), (" "));
                            myTTS.speak("call from unknown", TextToSpeech.QUEUE_FLUSH, null);
                            Toast.makeText(AbcService.this, "I am in call ==   unknown ", Toast.LENGTH_SHORT).show();
                            announceCount++;

                            // Repeats every 4 s. QUEUE_FLUSH cuts off any speech still playing.
                            handler.postDelayed(announceRunnable, 4000);
                        } else if (knownEnabled && InComingCall.callerName != null) {
                            myTTS.speak("call from " + InComingCall.callerName, TextToSpeech.QUEUE_FLUSH, null);
                            Log.e(("Phone known "), (" "));
                            announceCount++;
                            Toast.makeText(AbcService.this, "I am in call == " + InComingCall.callerName, Toast.LENGTH_SHORT).show();
                            handler.postDelayed(announceRunnable, 4000);
                        } else {
                            stopSelf();
                        }
                    }
                    Log.e(("Phone call "), (" "));
                }else {
                    Log.e(("Phone else "), (" "));
                    Log.e(("Phone x y "+timesChosen), (" "+secondsChosen));
                        handler.removeCallbacks(announceRunnable);
                        stopSelf();
                }
            }
        };

        if (ttsReady) speak();
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY;
    }
    @SuppressLint("LongLogTag")
    public void postFirstAnnouncement(){
        switch (delaySeconds){
            case 1:
                handler.postDelayed(announceRunnable, 1000);
                Log.e("Phone1 unknown 2 seconds", " ");
                break;
            case 2:
                handler.postDelayed(announceRunnable, 2000);
                Log.e("Phone unknown 2 seconds", " ");
                break;
            case 3:
                handler.postDelayed(announceRunnable, 3000);
                Log.e("Phone3 unknown  seconds", " ");
                break;
            case 4:
                handler.postDelayed(announceRunnable, 4000);
                Log.e("Phone2 unknown 4 seconds", " ");
                break;
            case 5:
                handler.postDelayed(announceRunnable, 5000);
                Log.e("Phone5 unknown 5 seconds", " ");
                break;
            default:
                handler.postDelayed(announceRunnable, 6000);
                break;

        }
    }
    /**
     * Called from onInit. Announcing starts only when the switch for the current ringer mode and
     * "call" are both on. announceCount is reset to 0 first so the loop counts from zero. Otherwise
     * the service stops.
     */
    public void speak() {
        silentEnabled=preferences.getBoolean("silent",false);
        Log.e("value silent" +silentEnabled,"");
        vibrateEnabled=preferences.getBoolean("vibrate",false);
        Log.e("value silent" +vibrateEnabled,"");
        ringEnabled=preferences.getBoolean("ring",false);
        Log.e("value ring" +ringEnabled,"");
        knownEnabled=preferences.getBoolean("known",false);
        Log.e("value known" +knownEnabled,"");
        unknownEnabled=preferences.getBoolean("unknown",false);
        Log.e("value unknown" +unknownEnabled,"");

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                //silent
                if(silentEnabled && callEnabled) {
                    Log.e("true", "Silent mode");
                    announceCount = 0;
                    if (delaySeconds != 0) {
                        postFirstAnnouncement();
                    } else {
                        // Reached only when delaySeconds is 0, which means the stored "secends"
                        // was -1.
                        handler.postDelayed(announceRunnable, 1000);
                    }
                } else {
                    stopSelf();
                }
                Log.e("MyApp","Silent mode");
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.e("MyApp","Vibrate mode");
                if(vibrateEnabled && callEnabled) {
                    announceCount = 0;
                    Log.e("true", "Vibrate mode");
                    if (delaySeconds != 0) {
                        postFirstAnnouncement();
                    } else {
                        handler.postDelayed(announceRunnable, 1000);
                    }
                } else {
                    stopSelf();
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                //ring
                Log.e("MyApp","Normal mode");
                if(ringEnabled && callEnabled) {
                    announceCount = 0;
                    Log.e("true", "Normal mode");
                    if (delaySeconds != 0) {
                        postFirstAnnouncement();
                    } else {
                        handler.postDelayed(announceRunnable, 1000);
                    }
                } else {
                    stopSelf();
                }
                break;
        }
    }
}
