/*
 * Converts dp to pixels with the system display density and truncates the result: at density 1.5,
 * 10 dp gives 15 and 3 dp gives 4.
 */
package com.daltevo.callername;

import android.content.res.Resources;

/**
 * Only dpToPx of the splash screen is used.
 */
public class SplashScreen {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
