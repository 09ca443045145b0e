/*
 * Service base that makes a TextToSpeech engine in onCreate, with itself as the init listener, and
 * stops and shuts the engine down in onDestroy. Subclasses supply only speakNow, which onInit
 * calls once, after a successful start with usable US English.
 */
package com.daltevo.callername;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Shared part of PhoneServiceM and TTSService: a TTS engine made on create and shut on destroy,
 * which calls speakNow() once it is ready.
 */
public abstract class SpeechService extends Service implements TextToSpeech.OnInitListener {
    TextToSpeech tts;
    /**
     * True only after such an init; TTSService reads it to speak on later starts.
     */
    boolean ready;

    @Override public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, this);
    }

    @Override public void onDestroy() {
        tts.stop();
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int initStatus) {
        if (initStatus == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            // Missing data or an unsupported language leaves ready false, so nothing is spoken.
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                ready = true;
                speakNow();
            }
        }
    }

    abstract void speakNow();
}
