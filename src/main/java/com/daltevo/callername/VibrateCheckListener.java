/*
 * Binds SettingsToggleListener to the key vibrate, so each change is written at once.
 */
package com.daltevo.callername;

/**
 * Saves the settings screen's vibrate toggle under "vibrate".
 */
public class VibrateCheckListener extends SettingsToggleListener {
    public VibrateCheckListener(Settings settings) {
        super(settings, "vibrate");
    }
}
