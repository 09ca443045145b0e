/*
 * Asks the system ConnectivityManager for the active network on each call, so the answer reflects
 * the moment of the call.
 */
package com.daltevo.callername;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device's active network is connected.
 */
public class InternetConnectionDetector {
    private Context context;

    public InternetConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is none, and it gives false rather than throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
