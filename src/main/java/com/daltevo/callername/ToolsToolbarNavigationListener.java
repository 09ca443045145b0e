/*
 * Reuses SettingsBackButtonListener, so the toolbar's navigation tap calls finish on the Tools
 * screen.
 */
package com.daltevo.callername;

/**
 * The toolbar's back arrow on ToolsActivity: closes the screen.
 */
public class ToolsToolbarNavigationListener extends SettingsBackButtonListener {
    public ToolsToolbarNavigationListener(ToolsActivity activity) {
        super(activity);
    }
}
