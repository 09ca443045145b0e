/*
 * Click handler for the times switcher. It works like FirstArrowButtonListener but uses the second
 * pair of animations and its own preference keys for the index, the text and the flag.
 */
package com.daltevo.callername;

import android.view.View;

/**
 * Steps the number of announcements to the next of timesOptions, after the last back to the
 * first, and saves it.
 */
public class SecondArrowButtonListener implements View.OnClickListener {
    private Settings settings;

    public SecondArrowButtonListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Taking the index modulo the option count wraps it: with three options, index 2 steps to
        // 0.
        settings.savedTimes = (settings.savedTimes + 1) % settings.timesOptions.length;
        String text = settings.timesOptions[settings.savedTimes];
        settings.timesSwitcher.setInAnimation(settings.slideDownSecond);
        settings.timesSwitcher.setOutAnimation(settings.slideUpSecond);
        settings.timesSwitcher.setText(text);
        settings.prefs.edit().putInt("Backgroundvalues", settings.savedTimes)
                .putString("vall", text).putBoolean("if", true).commit();
    }
}
