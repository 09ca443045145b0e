/*
 * Adds nothing to AppGridClickListener; it names the listener for the Tools screen's first grid.
 */
package com.daltevo.callername;

/**
 * Opens the url of the entry tapped in the first grid of the Tools screen.
 */
public class FirstToolsGridClickListener extends AppGridClickListener {
    public FirstToolsGridClickListener(ToolsActivity activity) {
        super(activity);
    }
}
