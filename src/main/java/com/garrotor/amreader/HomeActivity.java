/*
 * Sets up the issue ViewPager, loads the catalogue in the background and installs a new
 * IssuePagerAdapter whenever the list is loaded, refreshed or changed. Menu items build account
 * and help screens, largely through AccountFragmentFactory, and stack them in screen_container,
 * while a back-stack listener hides the pager as long as any such screen is stacked. Opening an
 * issue turns its page URLs into gallery images and starts GalleryActivity; the callbacks from the
 * tabs and account screens route back here.
 */
package com.garrotor.amreader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.garrotor.amreader.activity.GalleryActivity;
import com.garrotor.amreader.activity.viewmodel.GalleryImage;
import com.garrotor.amreader.adapter.IssuePagerAdapter;
import com.garrotor.amreader.fragments.HowToNavigateFragment;
import com.garrotor.amreader.fragments.IssueListFragment;
import com.garrotor.amreader.fragments.NavigationDrawerFragment;
import com.garrotor.amreader.fragments.accountSetting.AccountFragmentFactory;
import com.garrotor.amreader.listener.AccountSettingListener;
import com.garrotor.amreader.util.CatalogueTask;
import com.garrotor.android.core.download.IssueLibrary;
import com.garrotor.android.core.model.Issue;
import com.garrotor.android.core.serviceAPI.BillingService;
import com.garrotor.android.core.session.UserSessionStore;
import com.garrotor.app5384.R;

import java.util.ArrayList;

/**
 * The issue tabs, filled from the catalogue, and a menu that opens the account and help screens
 * over them.
 */
public class HomeActivity extends ActionBarActivity implements IssueListFragment.IssueListListener,
        AccountSettingListener, NavigationDrawerFragment.NavigationDrawerCallbacks {
    private ViewPager viewPager;
    /**
     * Null until the catalogue callback first calls showIssues, and replaced on every later
     * showIssues.
     */
    private IssuePagerAdapter pagerAdapter;
    /**
     * Tab titles; their count also fixes the index of the last tab, which onIssueDownloadChanged
     * refreshes.
     */
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        titles = getResources().getStringArray(R.array.issue_tab_titles);
        viewPager = (ViewPager) findViewById(R.id.pager_issues);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the selected tab's library is refreshed, each time the user lands on it.
                pagerAdapter.refreshLibrary(position);
            }
        });
        // The tabs hide while an account or help screen is shown, and come back with back
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                viewPager.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            }
        });
        loadIssues();
    }

    /**
     * Loads the catalogue off the main thread, then shows it in the tabs. Without it the tabs show
     * the shared list until the network comes back.
     */
    private void loadIssues() {
        new CatalogueTask(new CatalogueTask.Callback() {
            @Override
            public void onCatalogue(ArrayList<Issue> issues) {
                // The task can finish after the activity has begun to close; showing issues then
                // would touch a pager that is going away.
                if (!isFinishing()) {
                    // A null result falls back to the shared list, which ReaderApplication keeps
                    // non-null.
                    showIssues(issues != null ? issues : ReaderApplication.getInstance().getIssues());
                }
            }
        }).execute();
    }

    /**
     * A new adapter makes new tabs, so each one binds the list again.
     */
    private void showIssues(ArrayList<Issue> issues) {
        pagerAdapter = new IssuePagerAdapter(this, getSupportFragmentManager(), titles, issues);
        viewPager.setAdapter(pagerAdapter);
    }

    public void openIssue(Issue issue) {
        // Marks the issue active in the library before the gallery opens.
        IssueLibrary.getInstance(this).setActiveIssueId(issue.getId());
        ArrayList<GalleryImage> pages = new ArrayList<>();
        for (int i = 0; i < issue.getPageUrls().size(); i++) {
            // Page ids are the issue id plus a 1-based page number, e.g. issue "42" with two pages
            // gives "42-1" and "42-2"; each page URL becomes the portrait URL and the landscape
            // URL stays null.
            pages.add(new GalleryImage(issue.getId() + "-" + (i + 1), issue.getPageUrls().get(i), null));
        }
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_GALLERY_IMAGE_LIST", pages);
        startActivity(intent);
    }

    @Override
    public void onIssueDownloadChanged(String issueId, boolean read) {
        // Any download change refreshes only the last tab, whatever tab is selected; e.g. with
        // three titles it refreshes tab 2.
        pagerAdapter.refreshLibrary(titles.length - 1);
    }

    @Override
    public void onRefreshRequested() {
        // Both this and onDataChanged rebuild the tabs from the shared list rather than loading it
        // again.
        showIssues(ReaderApplication.getInstance().getIssues());
    }

    @Override
    public void onDataChanged() {
        showIssues(ReaderApplication.getInstance().getIssues());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AccountFragmentFactory factory = AccountFragmentFactory.getInstance(this, this);
        switch (item.getItemId()) {
            case R.id.menu_how_to_navigate:
                showScreen(HowToNavigateFragment.newInstance());
                return true;
            case R.id.menu_account:
                // The fragment type depends only on whether a user is stored in the session.
                factory.setFragmentType(new UserSessionStore(this).getUser() != null ? 4 : 0);
                showScreen(factory.createFragment());
                return true;
            case R.id.menu_change_password:
                // Change password selects a menu item by key instead of setting a type.
                factory.selectMenuItem("MENU_ITEM_CHANGE_PASS");
                showScreen(factory.createFragment());
                return true;
            case R.id.menu_payment_info:
                factory.setFragmentType(8);
                showScreen(factory.createFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showScreen(Fragment fragment) {
        // Replace, not add, so only one screen sits in the container; the back-stack entry lets
        // back remove it and, through the listener in onCreate, bring the pager back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.screen_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Card entry belongs to the billing service.
     */
    @Override
    public void openAddCard() {
        // Shows whatever openCardEntry returns as a long toast; openUpdatePaymentInfo does the
        // same.
        Toast.makeText(this, BillingService.openCardEntry(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void openUpdatePaymentInfo() {
        Toast.makeText(this, BillingService.openCardEntry(), Toast.LENGTH_LONG).show();
    }
}
