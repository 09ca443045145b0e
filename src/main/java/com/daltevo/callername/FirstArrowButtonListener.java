/*
 * Click handler that moves the settings screen's seconds choice on by one. It shows the new choice
 * in the switcher with the first pair of slide animations, then writes the index, its text and a
 * flag to the settings' preferences.
 */
package com.daltevo.callername;

import android.view.View;

/**
 * Steps the delay before the first announcement to the next of secondsOptions, after the last
 * back to the first, and saves it.
 */
public class FirstArrowButtonListener implements View.OnClickListener {
    private Settings settings;

    public FirstArrowButtonListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Taking the index modulo the option count wraps it: with four options, index 3 steps to
        // 0.
        settings.savedSeconds = (settings.savedSeconds + 1) % settings.secondsOptions.length;
        String text = settings.secondsOptions[settings.savedSeconds];
        settings.secondsSwitcher.setInAnimation(settings.slideDownFirst);
        settings.secondsSwitcher.setOutAnimation(settings.slideUpFirst);
        settings.secondsSwitcher.setText(text);
        settings.prefs.edit().putInt("secends", settings.savedSeconds).putString("val", text)
                .putBoolean("iff", true).commit();
    }
}
