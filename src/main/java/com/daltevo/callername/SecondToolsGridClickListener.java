/*
 * Adds nothing to AppGridClickListener; it names the listener for the Tools screen's second grid.
 */
package com.daltevo.callername;

/**
 * Opens the url of the entry tapped in the second grid of the Tools screen.
 */
public class SecondToolsGridClickListener extends AppGridClickListener {
    public SecondToolsGridClickListener(ToolsActivity activity) {
        super(activity);
    }
}
