/*
 * TextSwitcher calls makeView once for each of its two child views; each one is a plain TextView
 * with centred text, built on the given context.
 */
package com.daltevo.callername;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * Makes the TextViews of the settings screen's seconds switcher.
 */
public class FirstTextSwitcherFactory implements TextSwitcher.ViewFactory {
    private Context context;

    public FirstTextSwitcherFactory(Context context) {
        this.context = context;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
