/*
 * Pager adapter for issue-list tabs, one per title, with up to three fixed tabs. Each tab is
 * backed by a cached IssueListFragment whose filter is set by its position. The adapter also
 * publishes the issue list to the ReaderApplication instance when it is constructed.
 * refreshLibrary refreshes only the last position, and every getItemPosition call asks the
 * fragment to refresh its library. Pager state is not saved, and each destroyed page is also
 * removed from its fragment manager.
 */
package com.garrotor.amreader.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import com.garrotor.amreader.ReaderApplication;
import com.garrotor.amreader.fragments.IssueListFragment;
import com.garrotor.android.core.utils.DeviceUtils;
import com.garrotor.android.core.model.Issue;

import java.util.ArrayList;

/**
 * Custom Pager Adapter for Issue List.
 */
public class IssuePagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = IssuePagerAdapter.class.getSimpleName();

    private Context context;
    private boolean isPhone;
    /**
     * Fragments are cached in these fields, so getItem returns the same instance for a position on
     * every call and only reapplies its filter.
     */
    private IssueListFragment firstTab;
    private IssueListFragment secondTab;
    private IssueListFragment thirdTab;
    private String[] titles;
    private ArrayList<Issue> issues;

    public IssuePagerAdapter(Context context, FragmentManager fm, String[] titles, ArrayList<Issue> issues) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.issues = issues;
        ReaderApplication.getInstance().setIssues(issues);
        this.isPhone = DeviceUtils.isPhone(context);
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the framework no saved pager state to restore.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions past 2 match no case, so null is returned.
        switch (position) {
            case 0:
                if (null == firstTab) {
                    firstTab = IssueListFragment.newInstance(position, titles.length, isPhone);
                }
                firstTab.setFilterType(IssueListFragment.IssueFilter.ALL);
                fragment = firstTab;
                Log.e(TAG, "fragmentTab1 : " + firstTab.hashCode());
                break;
            case 1:
                if (null == secondTab) {
                    secondTab = IssueListFragment.newInstance(position, titles.length, isPhone);
                }
                // The middle tab depends on the tab count: with three titles it shows SPECIAL,
                // with two it shows MY_LIBRARY, which makes it the last tab.
                secondTab.setFilterType(titles.length == 3 ? IssueListFragment.IssueFilter.SPECIAL : IssueListFragment.IssueFilter.MY_LIBRARY);
                fragment = secondTab;
                Log.e(TAG, "fragmentTab2 : " + secondTab.hashCode() + "|" + secondTab.getFilterType());
                break;
            case 2:
                if (null == thirdTab) {
                    thirdTab = IssueListFragment.newInstance(position, titles.length, isPhone);
                }
                thirdTab.setFilterType(IssueListFragment.IssueFilter.MY_LIBRARY);
                fragment = thirdTab;
                Log.e(TAG, "fragmentTab3 : " + thirdTab.hashCode());
                break;
        }
        return fragment;
    }


    /**
     * Only the last position is refreshed, which is position 2 with three titles. getItem is used
     * so the cached fragment is created if it does not exist yet, and any exception during the
     * refresh is ignored.
     */
    public void refreshLibrary(int pos) {
        // If the issue library needs to get updated, call the refresh from the IssueListFragment
        if (pos == (titles.length - 1)) {
            try {
                Log.e(TAG, "refreshLibrary : ");
                ((IssueListFragment) getItem(pos)).refreshMyLibrary();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof IssueListFragment) {
            ((IssueListFragment) object).refreshMyLibrary();
        }
        // The refresh above is a side effect; the position returned comes unchanged from the
        // superclass.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the titles array throws.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            super.destroyItem(container, position, object);
            // After the superclass handles the page, the fragment is also removed through its own
            // fragment manager in a separate transaction. Failures are logged and not rethrown.
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        } catch (Exception e) {
            Log.e(TAG, TAG + e);
        }
    }
}
