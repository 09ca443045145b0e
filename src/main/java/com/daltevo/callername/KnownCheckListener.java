/*
 * Binds SettingsToggleListener to the key known, so each change is written at once.
 */
package com.daltevo.callername;

/**
 * Saves the settings screen's known toggle under "known".
 */
public class KnownCheckListener extends SettingsToggleListener {
    public KnownCheckListener(Settings settings) {
        super(settings, "known");
    }
}
