/*
 * Reuses SettingsBackButtonListener, so the toolbar's navigation tap calls finish on the Photo
 * Suits screen.
 */
package com.daltevo.callername;

/**
 * The toolbar's back arrow on Photo_Suite_Activity: closes the screen.
 */
public class PhotoToolbarNavigationListener extends SettingsBackButtonListener {
    public PhotoToolbarNavigationListener(Photo_Suite_Activity activity) {
        super(activity);
    }
}
