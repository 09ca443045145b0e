/*
 * Launches MainActivity once with every permission granted, prints its title and whether it
 * finished during setup, then prints each checkbox on the screen with its state. print() walks the
 * view tree depth first, so boxes appear in layout order, and views that are neither boxes nor
 * groups are skipped.
 */
package com.daltevo.callername;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, with Robolectric as the phone, after the user grants the
 * permissions, and prints what the main screen shows. Run: mvn -q test -Dtest=StartMainScreen
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainScreen {
    @Test
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivityTest.PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // (closed) means setup finished the screen, which a denied permission causes.
        System.out.println(activity.getTitle() + (activity.isFinishing() ? " (closed)" : " (open)"));
        print((ViewGroup) activity.findViewById(android.R.id.content));
    }

    static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox box = (CheckBox) child;
                System.out.println((box.isChecked() ? "[x] " : "[ ] ") + box.getText());
            } else if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            }
        }
    }
}
