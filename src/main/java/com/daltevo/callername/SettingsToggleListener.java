/*
 * Base of the checkbox listeners: each subclass passes in its preference key, and every change of
 * the checked state writes the new state under that key.
 */
package com.daltevo.callername;

import android.widget.CompoundButton;

/**
 * Shared part of the settings screen's toggle listeners: saves the toggle's state under its key.
 */
public class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    private Settings settings;
    private String key;

    SettingsToggleListener(Settings settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit writes synchronously, so the value is stored when the callback returns.
        settings.prefs.edit().putBoolean(key, isChecked).commit();
    }
}
