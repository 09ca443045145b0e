/*
 * The SpeechService hook: once the engine is ready, it speaks the battery message and flushes
 * anything still queued.
 */
package com.daltevo.callername;

import android.speech.tts.TextToSpeech;

/**
 * Speaks MainActivity.batteryMessage, set by the battery loop before it starts this service.
 */
public class PhoneServiceM extends SpeechService {
    @Override
    void speakNow() {
        tts.speak(MainActivity.batteryMessage, TextToSpeech.QUEUE_FLUSH, null);
    }
}
