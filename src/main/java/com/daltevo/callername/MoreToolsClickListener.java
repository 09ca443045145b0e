/*
 * On a click, starts an ACTION_VIEW intent with a market search uri from the given activity; the
 * system picks the app that handles the market scheme.
 */
package com.daltevo.callername;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The Tools screen's More label: opens the same market search as the main screen's More apps.
 */
public class MoreToolsClickListener implements View.OnClickListener {
    private Activity activity;

    public MoreToolsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:Sample+Developer")));
    }
}
