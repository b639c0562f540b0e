/*
 * Serves as the base for the issue list screens: it picks which issues one tab shows and keeps
 * that view in step with download events and access rules, leaving the drawing to subclasses.
 * newInstance chooses the grid or row subclass and records the tab position and count. onCreate
 * turns those into a filter, takes the shared issue list from the application and subscribes to
 * the issue library, while onAttach registers a network-change receiver. Each rebind runs
 * computeListSize, then filterIssues, then bindIssues, and requests to open an issue pass an
 * access or login check before HomeActivity opens it.
 */
package com.garrotor.amreader.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.garrotor.amreader.HomeActivity;
import com.garrotor.amreader.ReaderApplication;
import com.garrotor.amreader.analytics.AnalyticsTracker;
import com.garrotor.amreader.listener.IssueActionListener;
import com.garrotor.amreader.listener.IssueSelectionListener;
import com.garrotor.amreader.util.AccessDialogs;
import com.garrotor.amreader.util.NetworkStateChangedReceiver;
import com.garrotor.android.core.access.AccessCallbacks;
import com.garrotor.android.core.access.AccessChecker;
import com.garrotor.android.core.access.AccessMode;
import com.garrotor.android.core.access.ActionResult;
import com.garrotor.android.core.download.IssueLibrary;
import com.garrotor.android.core.download.IssueLibrary.DownloadState;
import com.garrotor.android.core.model.Issue;
import com.garrotor.android.core.serviceAPI.ServiceResponse;
import com.garrotor.android.core.session.UserSessionStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class IssueListFragment extends BaseFragment implements IssueActionListener,
        IssueSelectionListener, AccessCallbacks.Listener {
    private static final String TAG = IssueListFragment.class.getSimpleName();

    /**
     * Holds the hosting activity, cast in onAttach. Attaching to a context that does not implement
     * IssueListListener throws ClassCastException.
     */
    private IssueListListener listener;
    private AccessChecker accessChecker;
    private NetworkStateChangedReceiver networkReceiver;

    // Internal Members
    protected boolean landscape;
    protected ArrayList<Issue> issues;
    protected int position;
    protected int length;
    protected boolean visible;
    protected boolean loading;
    protected Point screenSize;
    protected TextView titleView;
    // Download Manager
    protected IssueLibrary library;
    protected boolean paused;
    protected boolean destroyed;
    protected IssueFilter filterType;
    // Download Manager listener
    IssueLibrary.Listener libraryListener = new IssueLibrary.Listener() {
        @Override
        public void onIssueQueued(String issueId) {
            onIssueStateChanged(issueId);
        }

        @Override
        public void onIssueProgress(String issueId, int progress, int max, boolean blockIssueBinding) {
            // Progress events flagged with blockIssueBinding are dropped, so the subclass is not
            // asked to update that issue.
            if (!blockIssueBinding) {
                IssueListFragment.this.onIssueProgress(issueId, progress, max);
            }
        }

        @Override
        public void onIssueFinished(String issueId) {
            onIssueStateChanged(issueId);
            AnalyticsTracker.getInstance().logIssueEvent(issueId, "finished");
        }

        @Override
        public void onIssueError(ServiceResponse response, String issueId) {
            onIssueStateChanged(issueId);
        }

        @Override
        public void onIssueRemoved(String issueId) {
            // Removing the issue the library marks as active asks the host to refresh. In the
            // MY_LIBRARY tab the whole list is filtered again, because the removal can change
            // which issues pass the download-state filter; other tabs only update that issue.
            if (library.getActiveIssueId().equals(issueId) && listener != null) {
                listener.onRefreshRequested();
            }
            if (filterType == IssueFilter.MY_LIBRARY) {
                refreshMyLibrary();
            } else {
                onIssueStateChanged(issueId);
            }
        }

        @Override
        public void onIssueCancelled(String issueId) {
            onIssueStateChanged(issueId);
        }
    };

    /**
     * A true paged flag selects the grid subclass, otherwise the row subclass. Position and length
     * are stored as arguments and read back in onCreate, which needs them to be present.
     */
    public static IssueListFragment newInstance(int position, int length, boolean paged) {
        IssueListFragment fragment;
        if (paged) {
            fragment = new IssueGridFragment();
        } else {
            fragment = new IssueRowFragment();
        }
        Bundle args = new Bundle();
        args.putInt("ARG_POSITION", position);
        args.putInt("ARG_LENGTH", length);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract void bindIssues(Point screenSize, ArrayList<Issue> issues);

    protected abstract void onIssueStateChanged(String issueId);

    protected abstract void onIssueProgress(String issueId, int progress, int max);

    protected abstract Point computeListSize();

    public abstract void loadAllIssues();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The receiver stays registered from attach until onDestroy unregisters it.
        listener = (IssueListListener)context;
        networkReceiver = new NetworkStateChangedReceiver(this);
        if (getActivity() != null) {
            getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        position = args.getInt("ARG_POSITION");
        length = args.getInt("ARG_LENGTH");
        issues = ReaderApplication.getInstance().getIssues();
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Tab position maps to a filter depending on the tab count. With three tabs, 0 is ALL, 1
        // is SPECIAL and 2 is MY_LIBRARY; with two tabs, 1 is MY_LIBRARY. Any other position falls
        // back to ALL.
        if (position == 0) {
            filterType = IssueFilter.ALL;
        } else if (position == 1) {
            if (length == 2) {
                filterType = IssueFilter.MY_LIBRARY;
            } else {
                filterType = IssueFilter.SPECIAL;
            }
        } else if (position == 2) {
            filterType = IssueFilter.MY_LIBRARY;
        } else {
            filterType = IssueFilter.ALL;
        }
        // The library instance is kept for download calls, and the listener stays attached until
        // onDestroy removes it.
        library = IssueLibrary.getInstance(getActivity());
        library.addListener(libraryListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first tab triggers loadAllIssues. Every tab then binds whatever is already in
        // the shared list.
        if (position == 0) {
            loadAllIssues();
        }
        reloadIssues();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed so the next bind uses the new orientation and a freshly computed size.
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        reloadIssues();
    }

    private void reloadIssues() {
        // The computed size is stored in screenSize, which refreshMyLibrary reuses without
        // recomputing it.
        screenSize = computeListSize();
        bindIssues(screenSize, filterIssues(getActivity(), filterType, issues));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        if (library != null) {
            library.removeListener(libraryListener);
        }
    }

    public void refreshMyLibrary() {
        // Only the MY_LIBRARY tab rebinds; other tabs ignore the call.
        if (filterType != IssueFilter.MY_LIBRARY) {
            return;
        }
        Log.e("IssueListFrag", "update mode: " + filterType);
        bindIssues(screenSize, filterIssues(getActivity(), filterType, issues));
    }

    public IssueFilter getFilterType() {
        return filterType;
    }

    public void setFilterType(IssueFilter filterType) {
        this.filterType = filterType;
    }


    /**
     * Returns a new list and leaves the caller's list untouched. Null entries are skipped; ALL
     * keeps non-special issues, SPECIAL keeps special ones, and MY_LIBRARY keeps issues whose
     * library state for their id and version is downloaded, downloading or preparing. A null input
     * list gives an empty result, and the kept issues are then ordered by sortIssues.
     */
    public static ArrayList<Issue> filterIssues(Context context, IssueFilter filterType, ArrayList<Issue> issues) {
        ArrayList<Issue> filteredIssues = new ArrayList<Issue>();
        if (issues == null) {
            return filteredIssues;
        }
        switch (filterType) {
            case ALL:
                for (Issue issue : issues) {
                    if (issue == null) {
                        continue;
                    }
                    if (issue.isSpecial()) {
                        continue;
                    }
                    filteredIssues.add(issue);
                }
                break;
            case SPECIAL:
                for (Issue issue : issues) {
                    if (issue == null) {
                        continue;
                    }
                    if (!issue.isSpecial()) {
                        continue;
                    }
                    filteredIssues.add(issue);
                }
                break;
            case MY_LIBRARY:
                for (Issue issue : issues) {
                    if (issue == null) {
                        continue;
                    }
                    DownloadState state = IssueLibrary.getInstance(context).getIssueState(issue.getId(), issue.getVersion());
                    if (state != DownloadState.STATE_DOWNLOADED && state != DownloadState.STATE_DOWNLOADING && state != DownloadState.STATE_PREPARING) {
                        continue;
                    }
                    filteredIssues.add(issue);
                }
                break;
        }
        filteredIssues = sortIssues(filteredIssues);
        return filteredIssues;
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    public static ArrayList<Issue> sortIssues(ArrayList<Issue> issues) {
        Collections.sort(issues, new Comparator<Issue>() {
            @Override
            public int compare(Issue a, Issue b) {
                return compareIssues(a, b);
            }

            // When either sort date is 0, the pair is compared ascending, so an issue dated 0
            // sorts before a dated one (0 vs 5 gives a negative result). Two nonzero dates are
            // compared descending, so 5 comes before 3. A null issue, or any exception during the
            // comparison, counts as equal.
            public int compareIssues(Issue a, Issue b) {
                try {
                    if (a == null || b == null) {
                        return 0;
                    }
                    Long aDate = a.getSortDate();
                    Long bDate = b.getSortDate();
                    if (aDate == 0 || bDate == 0) {
                        return aDate.compareTo(bDate);
                    }
                    return bDate.compareTo(aDate);

                } catch (Exception e) {
                    return 0;
                }
            }
        });
        return issues;
    }

    @Override
    public void onAutoDownloadChanged(Issue issue, boolean enabled) {
        library.setAutoDownload(issue.getId(), enabled);
    }

    @Override
    public void onDownloadRequested(Issue issue) {
        library.download(issue.getId());
    }

    @Override
    public void onDownloadChanged(Issue issue, boolean read) {
        listener.onIssueDownloadChanged(issue.getId(), read);
    }

    @Override
    public void onOpenRequested(Issue issue) {
        // Outside access mode 3, a fresh AccessChecker decides: a failed check shows the purchase
        // dialog and a passed one opens the issue. Any exception from the check or the open is
        // only logged.
        if (AccessMode.current != 3) {
            try {
                accessChecker = new AccessChecker(getActivity(), this);
                if (!accessChecker.checkAccess()) {
                    AccessDialogs.showPurchaseDialog(getActivity());
                } else {
                    ((HomeActivity)getActivity()).openIssue(issue);
                }
            } catch (Exception e) {
                Log.e(TAG, TAG + e);
            }
        } else if (AccessMode.current == 3) {
            // In access mode 3 the only requirement is a stored signed-in user; without one, the
            // login dialog is shown instead of opening the issue.
            UserSessionStore storage = new UserSessionStore(getActivity());
            if (storage.getUser() == null) {
                AccessDialogs.showLoginDialog(getActivity());
            } else {
                ((HomeActivity)getActivity()).openIssue(issue);
            }
        }
    }

    @Override
    public void onIssueDataChanged(Issue issue) {
        listener.onDataChanged();
    }

    @Override
    public void onAccessResult(Object aToken, ActionResult result, ServiceResponse response) {

    }

    /**
     * The filter a tab applies through filterIssues.
     */
    public enum IssueFilter {
        ALL, SPECIAL, MY_LIBRARY
    }

    /**
     * Implemented by the hosting activity. The fragment forwards download changes, refresh
     * requests and data changes to it.
     */
    public interface IssueListListener {

        void onIssueDownloadChanged(String issueId, boolean read);

        void onRefreshRequested();

        void onDataChanged();
    }

}
