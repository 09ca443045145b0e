/*
 * Binds SettingsToggleListener to the key unknown, so each change is written at once.
 */
package com.daltevo.callername;

/**
 * Saves the settings screen's unknown toggle under "unknown".
 */
public class UnknownCheckListener extends SettingsToggleListener {
    public UnknownCheckListener(Settings settings) {
        super(settings, "unknown");
    }
}
