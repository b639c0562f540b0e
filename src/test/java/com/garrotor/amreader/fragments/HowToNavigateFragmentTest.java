/*
 * Opens the how-to-navigate screen from the home menu and checks how its layout follows the
 * configuration. On a phone in portrait, two lists of 4 and 7 tips are stacked with the divider
 * line hidden. In landscape they sit side by side with the line shown. On a tablet, one merged
 * list replaces both.
 */
package com.garrotor.amreader.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garrotor.amreader.AppTest;
import com.garrotor.amreader.HomeActivity;
import com.garrotor.app5384.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HowToNavigateFragmentTest extends AppTest {

    /**
     * Each call builds a fresh home activity, so the configuration set by the test's qualifiers
     * applies to the screen.
     */
    private static View open() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        return openScreen(activity, R.id.menu_how_to_navigate).getView();
    }

    @Test
    public void phonePortraitStacksTheTwoLists() {
        View screen = open();
        ListView left = (ListView) screen.findViewById(R.id.list_how_to_nav_left);
        ListView right = (ListView) screen.findViewById(R.id.list_how_to_nav_right);
        assertEquals(4, left.getAdapter().getCount());
        assertEquals(7, right.getAdapter().getCount());
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) screen.findViewById(R.id.how_to_navigate_layout)).getOrientation());
        assertEquals(View.GONE, screen.findViewById(R.id.how_to_navigate_line).getVisibility());
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, left.getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "land")
    public void phoneLandscapePutsTheListsSideBySide() {
        View screen = open();
        ListView left = (ListView) screen.findViewById(R.id.list_how_to_nav_left);
        ListView right = (ListView) screen.findViewById(R.id.list_how_to_nav_right);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) screen.findViewById(R.id.how_to_navigate_layout)).getOrientation());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.how_to_navigate_line).getVisibility());
        // Weight 1 on the right list with equal heights means the two lists share the row rather
        // than stacking.
        assertEquals(1f, ((LinearLayout.LayoutParams) right.getLayoutParams()).weight, 0f);
        assertEquals(left.getLayoutParams().height, right.getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletMergesTheTipsAroundADivider() {
        View screen = open();
        ListView list = (ListView) screen.findViewById(R.id.list_how_to_nav_left);
        // The tablet layout has no right-hand list at all.
        assertNull(screen.findViewById(R.id.list_how_to_nav_right));
        // The merged list has 12 rows, one more than the 4 and 7 of the phone lists. The view type
        // changes between rows 4 and 5, and row 4 is built without a title view.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(0, list.getAdapter().getItemViewType(4));
        assertEquals(1, list.getAdapter().getItemViewType(5));
        assertNull(list.getAdapter().getView(4, null, list).findViewById(R.id.title_item_how));
    }
}
