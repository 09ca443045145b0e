/*
 * The first start is spoken from onInit, because the engine is not yet ready when onStartCommand
 * first runs; each later start speaks at once.
 */
package com.daltevo.callername;

import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

/**
 * Reads out the SMS that IncomingSms stored: who sent it when "sms" is on, and its body when
 * "smsbody" is on too. Each start speaks the latest SMS once the engine is ready.
 */
public class TTSService extends SpeechService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ready) {
            speakNow();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    void speakNow() {
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if (preferences.getBoolean("sms", false)) {
            // A null sender is spoken as unknown; QUEUE_ADD queues each line behind whatever is
            // already playing instead of cutting it off.
            String sender = IncomingSms.smsSenderName == null ? "unknown" : IncomingSms.smsSenderName;
            tts.speak("SMS from " + sender, TextToSpeech.QUEUE_ADD, null);
            if (preferences.getBoolean("smsbody", false)) {
                tts.speak(IncomingSms.smsBody, TextToSpeech.QUEUE_ADD, null);
            }
        }
    }
}
