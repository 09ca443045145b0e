/*
 * Turns a tap on a grid cell into an ACTION_VIEW intent for that entry's url, started from the
 * given activity.
 */
package com.daltevo.callername;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Shared part of the grid click listeners: a tap opens the tapped entry's url.
 */
public class AppGridClickListener implements AdapterView.OnItemClickListener {
    private Activity activity;

    AppGridClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry comes from the grid's adapter at the tapped position, so it is read from the
        // adapter's current list.
        AppInfo item = (AppInfo) parent.getItemAtPosition(position);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppUrl())));
    }
}
