/*
 * Confirms that the package's launcher intent resolves to MainActivity, and that the overview
 * built from that intent shows eight labelled image buttons under a white, logged-out title bar.
 * The button grid is found by its place in the layout rather than by id, so the assertions depend
 * on the layout's structure.
 */
package com.example.ffwbdfapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the app starts from its launcher entry and shows the overview. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void loggedOut() {
        // Logged out, so the overview's bar is expected white.
        MainActivity.setLogin(false);
    }

    @Test
    public void launcherOpensOverviewWithEightButtonsAndWhiteBar() {
        Context app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launch intent as a launcher would, then resolves it to
        // see which activity it names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The grid is taken as the second child of the title bar's parent; reordering that layout
        // breaks the cast.
        TableLayout table = (TableLayout) ((ViewGroup) main.findViewById(R.id.titleMain).getParent()).getChildAt(1);
        List<String> shown = new ArrayList<>();
        // Rows come in pairs, even index holding image buttons and the next odd index their
        // labels: r=0 pairs rows 0 and 1, r=2 pairs rows 2 and 3.
        for (int r = 0; r < table.getChildCount(); r += 2) {
            TableRow buttons = (TableRow) table.getChildAt(r);
            TableRow words = (TableRow) table.getChildAt(r + 1);
            for (int c = 0; c < buttons.getChildCount(); c++) {
                ImageButton button = (ImageButton) buttons.getChildAt(c);
                String word = ((TextView) words.getChildAt(c)).getText().toString();
                // Each label must match its button's content description, column by column.
                assertEquals(button.getContentDescription(), word);
                shown.add(word);
            }
        }
        // Labels are collected row by row, left to right, so this order is the on-screen reading
        // order.
        assertEquals(List.of("News", "Galerie", "Termine", "Einsätze", "Gästebuch", "Kontakt", "Facebook", "Homepage"), shown);
        assertEquals(Color.WHITE, ((ColorDrawable) main.findViewById(R.id.titleMain).getBackground()).getColor());
        // Only prints to the test output and checks nothing.
        System.out.println("Started " + main.getLocalClassName() + ": " + main.getTitle() + " " + shown);
    }
}
