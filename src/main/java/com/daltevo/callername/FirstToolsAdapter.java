/*
 * Reads the Tools screen's static first list on every call, so the grid sees the list that
 * ToolsLoadTask stores.
 */
package com.daltevo.callername;

import java.util.List;

/**
 * Shows ToolsActivity.firstToolsList in the first grid of the Tools screen.
 */
public class FirstToolsAdapter extends AppGridAdapter {
    public FirstToolsAdapter(ToolsActivity activity) {
        super(activity);
    }

    @Override
    List items() {
        return ToolsActivity.firstToolsList;
    }
}
