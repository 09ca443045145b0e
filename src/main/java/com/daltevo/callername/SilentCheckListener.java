/*
 * Binds SettingsToggleListener to the key silent, so each change is written at once.
 */
package com.daltevo.callername;

/**
 * Saves the settings screen's silent toggle under "silent".
 */
public class SilentCheckListener extends SettingsToggleListener {
    public SilentCheckListener(Settings settings) {
        super(settings, "silent");
    }
}
