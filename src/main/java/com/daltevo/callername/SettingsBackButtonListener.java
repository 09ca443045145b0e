/*
 * Any click calls finish on the activity passed in, so one listener serves the settings back
 * button and, through subclasses, the toolbar arrows.
 */
package com.daltevo.callername;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it is given.
 */
public class SettingsBackButtonListener implements View.OnClickListener {
    private Activity activity;

    public SettingsBackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
