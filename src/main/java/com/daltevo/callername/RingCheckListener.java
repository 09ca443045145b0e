/*
 * Binds SettingsToggleListener to the key ring, so each change is written at once.
 */
package com.daltevo.callername;

/**
 * Saves the settings screen's ring toggle under "ring".
 */
public class RingCheckListener extends SettingsToggleListener {
    public RingCheckListener(Settings settings) {
        super(settings, "ring");
    }
}
