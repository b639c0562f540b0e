package com.garrotor.amreader;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.garrotor.amreader.activity.GalleryActivity;
import com.garrotor.amreader.activity.viewmodel.GalleryImage;
import com.garrotor.amreader.fragments.IssueListFragment;
import com.garrotor.amreader.fragments.IssueListFragment.IssueFilter;
import com.garrotor.amreader.fragments.accountSetting.SignInDialogFragment;
import com.garrotor.android.core.access.AccessMode;
import com.garrotor.android.core.download.IssueLibrary;
import com.garrotor.android.core.model.Issue;
import com.garrotor.android.core.model.UserInfo;
import com.garrotor.android.core.serviceAPI.BillingService;
import com.garrotor.android.core.serviceAPI.ServiceConfig;
import com.garrotor.android.core.serviceAPI.ServiceResponse;
import com.garrotor.android.core.session.UserSessionStore;
import com.garrotor.app5384.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeActivity start() throws Exception {
        final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> !titles(activity, IssueFilter.ALL).isEmpty());
        return activity;
    }

    static IssueListFragment tab(HomeActivity activity, IssueFilter filter) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IssueListFragment && ((IssueListFragment) fragment).getFilterType() == filter) {
                return (IssueListFragment) fragment;
            }
        }
        return null;
    }

    static List<String> titles(HomeActivity activity, IssueFilter filter) {
        List<String> titles = new ArrayList<>();
        IssueListFragment tab = tab(activity, filter);
        GridView grid = tab == null || tab.getView() == null ? null : (GridView) tab.getView();
        for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
            titles.add(((Issue) grid.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * The item view of the issue with this title in a tab.
     */
    static View item(HomeActivity activity, IssueFilter filter, String title) {
        GridView grid = (GridView) tab(activity, filter).getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (((TextView) child.findViewById(R.id.tv_issue_title)).getText().toString().equals(title)) {
                return child;
            }
        }
        throw new AssertionError("No item " + title);
    }

    @Test
    public void catalogueFillsTheThreeTabs() throws Exception {
        HomeActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_issues);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Specials", pager.getAdapter().getPageTitle(1));
        // Newest first; the special issue only in its own tab
        assertEquals(java.util.Arrays.asList("Summer issue", "Spring issue"), titles(activity, IssueFilter.ALL));
        assertEquals(java.util.Arrays.asList("Travel special"), titles(activity, IssueFilter.SPECIAL));
        pager.setCurrentItem(2);
        waitFor(() -> tab(activity, IssueFilter.MY_LIBRARY) != null);
        assertTrue(titles(activity, IssueFilter.MY_LIBRARY).isEmpty());
    }
}
