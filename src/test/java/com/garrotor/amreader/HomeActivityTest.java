/*
 * Robolectric tests of the home screen's three issue tabs, run against the catalogue at the
 * configured content address. They cover tab contents and layout on phone and tablet, the pager
 * adapter's change notices, a download's events and its failure, and auto-download. They also
 * cover the access rules for opening an issue and reloading after a connectivity broadcast. The
 * helpers find a tab's fragment by filter, read its issue titles, and lay out its grid to reach
 * item views.
 */
package com.garrotor.amreader;

import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.garrotor.amreader.activity.GalleryActivity;
import com.garrotor.amreader.activity.SignInActivity;
import com.garrotor.amreader.activity.viewmodel.GalleryImage;
import com.garrotor.amreader.adapter.IssuePagerAdapter;
import com.garrotor.amreader.fragments.IssueListFragment;
import com.garrotor.amreader.fragments.IssueListFragment.IssueFilter;
import com.garrotor.amreader.fragments.IssueRowFragment;
import com.garrotor.amreader.fragments.accountSetting.SignInDialogFragment;
import com.garrotor.android.core.access.AccessMode;
import com.garrotor.android.core.download.IssueLibrary;
import com.garrotor.android.core.model.Issue;
import com.garrotor.android.core.prefs.GuidePrefs;
import com.garrotor.android.core.serviceAPI.BillingService;
import com.garrotor.android.core.serviceAPI.ServiceConfig;
import com.garrotor.android.core.serviceAPI.ServiceResponse;
import com.garrotor.android.core.serviceAPI.SignInService;
import com.garrotor.app5384.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {
    /**
     * A fresh folder for each test, deleted afterwards; tests that change the content address
     * point it here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The home screen as the launcher opens it once the guide was seen.
     */
    private HomeActivity start() throws Exception {
        // With the guide marked seen, the sign-in activity goes straight on to the home screen,
        // whose intent is then taken from the activities it started.
        new GuidePrefs(RuntimeEnvironment.getApplication()).setGuideSeen(true);
        SignInActivity launcher = Robolectric.setupActivity(SignInActivity.class);
        Intent home = shadowOf(launcher).getNextStartedActivity();
        // setup takes the activity through create, start and resume, but the catalogue still loads
        // in the background, hence the wait for a non-empty ALL tab.
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        waitFor(() -> !titles(activity, IssueFilter.ALL).isEmpty());
        return activity;
    }

    static IssueListFragment tab(HomeActivity activity, IssueFilter filter) {
        // Tabs are found among the activity's fragments by filter, not by pager position; the
        // result is null until the pager has created that page.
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
        // The tab's root view is the grid; a tab or view not yet created gives an empty list
        // rather than a failure.
        GridView grid = tab == null || tab.getView() == null ? null : (GridView) tab.getView();
        // Titles come from the adapter in its order, so they include items that are not laid out.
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
        // A GridView makes child views only during layout, so it is measured and laid out at 320
        // by 2000 pixels first; only items that fit in that area can be found.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // Matches the title text exactly.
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
        // The pager holds three tabs; position 1 is the specials tab, and position 2, reached
        // below, is the library tab.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Specials", pager.getAdapter().getPageTitle(1));
        // Newest first; the special issue only in its own tab
        assertEquals(java.util.Arrays.asList("Summer issue", "Spring issue"), titles(activity, IssueFilter.ALL));
        assertEquals(java.util.Arrays.asList("Travel special"), titles(activity, IssueFilter.SPECIAL));
        // A phone layout shows two columns; in the tablet test the same tab has one.
        assertEquals(2, ((GridView) tab(activity, IssueFilter.ALL).getView()).getNumColumns());
        // The library tab is created only once the pager moves toward it, so the test waits for
        // its fragment before reading it.
        pager.setCurrentItem(2);
        waitFor(() -> tab(activity, IssueFilter.MY_LIBRARY) != null);
        // Nothing has been downloaded yet, so the library tab is empty.
        assertTrue(titles(activity, IssueFilter.MY_LIBRARY).isEmpty());
    }

    @Test
    public void creatingTheTabsSendsNoDataChangeToThePager() throws Exception {
        HomeActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_issues);
        // A second adapter built like the home screen's, with the same titles and the
        // application's issue list, so an observer can be attached before it is set.
        IssuePagerAdapter adapter = new IssuePagerAdapter(activity, activity.getSupportFragmentManager(),
                activity.getResources().getStringArray(R.array.issue_tab_titles), ReaderApplication.getInstance().getIssues());
        final List<String> changes = new ArrayList<>();
        // Only onChanged is recorded, which is what notifyDataSetChanged triggers.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { changes.add("changed"); }
        });
        pager.setAdapter(adapter);
        // Waiting until the specials tab shows its issue means all tabs have been created and
        // filled before the check.
        waitFor(() -> titles(activity, IssueFilter.SPECIAL).contains("Travel special"));
        // Filling the tabs must not have called notifyDataSetChanged on the pager adapter.
        assertTrue(changes.isEmpty());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheIssuesInRows() throws Exception {
        HomeActivity activity = start();
        assertTrue(tab(activity, IssueFilter.ALL) instanceof IssueRowFragment);
        assertEquals(1, ((GridView) tab(activity, IssueFilter.ALL).getView()).getNumColumns());
    }

    @Test
    public void downloadReportsEachStepAndReachesMyLibrary() throws Exception {
        final HomeActivity activity = start();
        final List<String> events = new ArrayList<>();
        // Added after start, so the list holds only the events that follow the click.
        IssueLibrary.getInstance(activity).addListener(new RecordingListener(events));

        Button action = (Button) item(activity, IssueFilter.ALL, "Spring issue").findViewById(R.id.btn_issue_action);
        // An issue not yet downloaded offers Download on its action button.
        assertEquals("Download", action.getText().toString());
        action.performClick();
        // The download runs in the background; in these events the Spring issue has id 1.
        waitFor(() -> events.contains("finished 1"));
        // Order is checked only for the first two events: queued, then a progress event; later
        // progress events are not counted.
        assertEquals("queued 1", events.get(0));
        assertTrue(events.get(1).startsWith("progress 1"));
        // The item is fetched again with a fresh layout, so the button shows the state after the
        // download.
        assertEquals("Read", ((Button) item(activity, IssueFilter.ALL, "Spring issue").findViewById(R.id.btn_issue_action)).getText().toString());
        // The first log under the AnalyticsTracker tag must report that issue 1 finished.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").get(0).msg.contains("issue 1: finished"));

        ((ViewPager) activity.findViewById(R.id.pager_issues)).setCurrentItem(2);
        // The downloaded issue appears in the library tab and is the only one there.
        waitFor(() -> titles(activity, IssueFilter.MY_LIBRARY).contains("Spring issue"));
        assertEquals(1, titles(activity, IssueFilter.MY_LIBRARY).size());
    }

    @Test
    public void failedDownloadReportsAnErrorAndOffersDownloadAgain() throws Exception {
        HomeActivity activity = start();
        final List<String> events = new ArrayList<>();
        IssueLibrary.getInstance(activity).addListener(new RecordingListener(events));
        // The catalogue names issue 2's file, which this content address does not hold
        File content = folder.newFolder("content");
        Files.copy(new File("stubs/content/catalogue.json").toPath(), new File(content, "catalogue.json").toPath());
        // Set after start, so the catalogue already on screen came from the default address; only
        // the download reads from the new folder.
        ServiceConfig.contentUrl = content.toURI().toString();

        item(activity, IssueFilter.ALL, "Summer issue").findViewById(R.id.btn_issue_action).performClick();
        // The failure reaches the listener as an error for issue 2 with response code 404.
        waitFor(() -> events.contains("error 2 404"));
        // After the failure the button offers Download again, and the library reports the issue as
        // not downloaded.
        assertEquals("Download", ((Button) item(activity, IssueFilter.ALL, "Summer issue").findViewById(R.id.btn_issue_action)).getText().toString());
        assertEquals(IssueLibrary.DownloadState.STATE_NOT_DOWNLOADED, IssueLibrary.getInstance(activity).getIssueState("2", 1));
    }

    @Test
    public void autoDownloadChoiceIsKeptAndDownloads() throws Exception {
        HomeActivity activity = start();
        // Ticking the auto-download box on the specials item turns the setting on at once and
        // starts a download without the action button; the test waits for the library to report
        // the issue downloaded.
        item(activity, IssueFilter.SPECIAL, "Travel special").findViewById(R.id.cb_issue_auto_download).performClick();
        IssueLibrary library = IssueLibrary.getInstance(activity);
        assertTrue(library.isAutoDownload("3"));
        waitFor(() -> library.getIssueState("3", 2) == IssueLibrary.DownloadState.STATE_DOWNLOADED);
    }

    @Test
    public void openingAnIssueFollowsAccess() throws Exception {
        HomeActivity activity = start();
        // With access mode 0 and unpaid billing from resetState, opening the cover shows the
        // purchase message and starts nothing.
        item(activity, IssueFilter.ALL, "Spring issue").findViewById(R.id.iv_issue_cover).performClick();
        // The alert is shown during the click itself, so it is read without waiting.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.purchase_required), message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // In access mode 3 the same click opens the sign-in dialog fragment instead, again without
        // starting an activity.
        AccessMode.current = 3;
        item(activity, IssueFilter.ALL, "Spring issue").findViewById(R.id.iv_issue_cover).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SignInDialogFragment.TAG) != null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registers the account with the sign-in service so that the dialog's sign-in below can
        // succeed.
        SignInService.register("reader@example.com", "pass");
        SignInDialogFragment dialog = (SignInDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SignInDialogFragment.TAG);
        ((TextView) dialog.getView().findViewById(R.id.edit_email)).setText("reader@example.com");
        ((TextView) dialog.getView().findViewById(R.id.edit_pass)).setText("pass");
        dialog.getView().findViewById(R.id.btn_sign_in).performClick();
        // The dialog is expected to go away after a successful sign-in, and the test waits for
        // that before opening the issue again.
        waitFor(() -> !dialog.isAdded());
        item(activity, IssueFilter.ALL, "Spring issue").findViewById(R.id.iv_issue_cover).performClick();
        // Now signed in, the click starts the gallery with the issue's two page images, and the
        // library records issue 1 as the active issue.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<GalleryImage> pages = gallery.getParcelableArrayListExtra("EXTRA_GALLERY_IMAGE_LIST");
        assertEquals(2, pages.size());
        // Page order is kept: index 1 holds the second page's image.
        assertTrue(pages.get(1).getPortraitUrl().endsWith("pages/1-2.png"));
        assertEquals("1", IssueLibrary.getInstance(activity).getActiveIssueId());
    }

    @Test
    public void paidReaderOpensTheIssue() throws Exception {
        HomeActivity activity = start();
        // Paid access set after start is enough: opening the Summer issue starts the gallery with
        // no dialog, though it was never downloaded in this test.
        BillingService.setPaid(true);
        item(activity, IssueFilter.ALL, "Summer issue").findViewById(R.id.iv_issue_cover).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void issuesAreLoadedAgainWhenTheNetworkIsBack() throws Exception {
        final HomeActivity activity = start();
        File content = folder.newFolder("content");
        // The catalogue is the default one with one title replaced, so a reload shows in the ALL
        // tab.
        String catalogue = new String(Files.readAllBytes(new File("stubs/content/catalogue.json").toPath()), StandardCharsets.UTF_8);
        Files.write(new File(content, "catalogue.json").toPath(), catalogue.replace("Spring issue", "Autumn issue").getBytes(StandardCharsets.UTF_8));
        ServiceConfig.contentUrl = content.toURI().toString();

        // The receiver reloads only when the active network reads as connected, so this relies on
        // the test environment reporting a connected network.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> titles(activity, IssueFilter.ALL).contains("Autumn issue"));
        // The application's list puts the renamed issue first while the ALL tab lists Summer issue
        // first, so the two lists are not in the same order.
        assertEquals("Autumn issue", ReaderApplication.getInstance().getIssues().get(0).getTitle());
    }

    /**
     * Turns each library callback into a short string so tests can wait on and compare them;
     * progress values and the block flag are dropped, and removals and cancellations are ignored.
     */
    private static class RecordingListener implements IssueLibrary.Listener {
        private final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override public void onIssueQueued(String issueId) { events.add("queued " + issueId); }

        @Override public void onIssueProgress(String issueId, int progress, int max, boolean block) { events.add("progress " + issueId); }

        @Override public void onIssueFinished(String issueId) { events.add("finished " + issueId); }

        /**
         * The response code is recorded, so a failed download shows up as, for example, error 2
         * 404.
         */
        @Override public void onIssueError(ServiceResponse response, String issueId) { events.add("error " + issueId + " " + response.getCode()); }

        @Override public void onIssueRemoved(String issueId) { }

        @Override public void onIssueCancelled(String issueId) { }
    }
}
