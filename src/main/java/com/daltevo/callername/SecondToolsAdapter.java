/*
 * Reads the Tools screen's static second list on every call; that list holds every feed entry
 * after the first four.
 */
package com.daltevo.callername;

import java.util.List;

/**
 * Shows ToolsActivity.secondToolsList in the second grid of the Tools screen.
 */
public class SecondToolsAdapter extends AppGridAdapter {
    public SecondToolsAdapter(ToolsActivity activity) {
        super(activity);
    }

    @Override
    List items() {
        return ToolsActivity.secondToolsList;
    }
}
