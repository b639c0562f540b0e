/*
 * Shows one tab's issues in a GridView whose inner adapter reads shownIssues on every call, so
 * bindIssues only swaps that list and notifies. The download callbacks from IssueListFragment
 * redraw the grid or update a progress bar found by its issue-id tag. loadAllIssues reloads the
 * catalogue into the shared list and rebinds with the inherited filter and screen size.
 */
package com.garrotor.amreader.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrotor.amreader.ReaderApplication;
import com.garrotor.amreader.image.ImageLoader;
import com.garrotor.amreader.util.CatalogueTask;
import com.garrotor.amreader.util.DisplayUtil;
import com.garrotor.android.core.download.IssueLibrary.DownloadState;
import com.garrotor.android.core.model.Issue;
import com.garrotor.android.core.utils.DeviceUtils;
import com.garrotor.app5384.R;

import java.util.ArrayList;

/**
 * The issues of one tab in a grid, its columns from the width. Each item shows the cover, the
 * title, the download progress, a download or read button and the auto-download choice.
 */
public class IssueGridFragment extends IssueListFragment {
    /**
     * Target width of one column in dp, converted to pixels before dividing.
     */
    private static final int COLUMN_WIDTH_DP = 160;

    private GridView grid;
    private final IssueAdapter adapter = new IssueAdapter();
    /**
     * Empty until the first bind, so the adapter starts with no items.
     */
    private ArrayList<Issue> shownIssues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = (GridView) inflater.inflate(R.layout.fragment_issue_grid, container, false);
        grid.setAdapter(adapter);
        return grid;
    }

    protected int columnsFor(int width) {
        // Integer division rounds down; e.g. if 160 dp is 320 pixels, a 1080-pixel width gives 3
        // columns, and a width under one column still gets 1.
        return Math.max(1, width / DisplayUtil.toPixels(getActivity(), COLUMN_WIDTH_DP));
    }

    @Override
    protected Point computeListSize() {
        // The screen's size, not the grid's, decides the columns.
        return DeviceUtils.getScreenSize(getActivity());
    }

    @Override
    protected void bindIssues(Point screenSize, ArrayList<Issue> issues) {
        // Stored before the null check so that an early bind is not lost.
        shownIssues = issues;
        // The pager may ask a tab to refresh before its view exists; onActivityCreated binds it
        if (grid == null) {
            return;
        }
        grid.setNumColumns(columnsFor(screenSize.x));
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a tab that shows the issue redraws it and reports its finished download.
     */
    @Override
    protected void onIssueStateChanged(String issueId) {
        Issue issue = findShown(issueId);
        if (issue == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The state is looked up with the shown issue's version, and only a finished download is
        // reported.
        if (library.getIssueState(issue.getId(), issue.getVersion()) == DownloadState.STATE_DOWNLOADED) {
            onDownloadChanged(issue, true);
        }
    }

    @Override
    protected void onIssueProgress(String issueId, int progress, int max) {
        // Found through the tag set in getView; a bar not in the grid at the moment is not found,
        // and getView sets its visibility from the state when it is next drawn.
        ProgressBar bar = (ProgressBar) grid.findViewWithTag(issueId);
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
            // A max of 0 or less means no known total, so the bar spins instead of filling.
            bar.setIndeterminate(max <= 0);
            bar.setMax(max);
            bar.setProgress(progress);
        }
    }

    /**
     * One reload at a time. The shared list takes the loaded issues in place, so every tab reads
     * them; a change of the catalogue is reported once.
     */
    @Override
    public void loadAllIssues() {
        if (loading) {
            return;
        }
        loading = true;
        new CatalogueTask(new CatalogueTask.Callback() {
            @Override
            public void onCatalogue(ArrayList<Issue> loaded) {
                // Cleared first, for failed and detached results too, so a later reload is not
                // blocked.
                loading = false;
                // A null list is a failed load; a detached fragment has no activity to filter
                // with.
                if (loaded == null || !isAdded()) {
                    return;
                }
                ArrayList<Issue> shared = ReaderApplication.getInstance().getIssues();
                // Compared before the shared list is overwritten, since the comparison needs the
                // old contents.
                Issue changedIssue = firstNew(shared, loaded);
                // E.g. old A v1, B v1 and loaded A v1 give no new issue but a size change, so the
                // change is reported with null; loaded A v2, B v1 report A v2.
                boolean changed = changedIssue != null || shared.size() != loaded.size();
                shared.clear();
                shared.addAll(loaded);
                // Rebinds this tab through its filterType with the last inherited screen size.
                bindIssues(screenSize, filterIssues(getActivity(), filterType, shared));
                if (changed) {
                    onIssueDataChanged(changedIssue);
                }
            }
        }).execute();
    }

    /**
     * The first loaded issue whose id, version and title the old list lacks, or null.
     */
    private static Issue firstNew(ArrayList<Issue> old, ArrayList<Issue> loaded) {
        // An issue counts as known only if some old issue matches all three fields, so a title
        // change alone makes it new.
        for (Issue issue : loaded) {
            boolean known = false;
            for (Issue oldIssue : old) {
                known |= oldIssue.getId().equals(issue.getId()) && oldIssue.getVersion() == issue.getVersion()
                        && oldIssue.getTitle().equals(issue.getTitle());
            }
            if (!known) {
                return issue;
            }
        }
        return null;
    }

    private Issue findShown(String issueId) {
        for (Issue issue : shownIssues) {
            if (issue.getId().equals(issueId)) {
                return issue;
            }
        }
        return null;
    }

    private class IssueAdapter extends BaseAdapter {

        @Override public int getCount() { return shownIssues.size(); }

        @Override public Object getItem(int position) { return shownIssues.get(position); }

        @Override public long getItemId(int position) { return position; }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep the last issue's tags and listeners, so every part below is
            // reset for this position.
            View itemView = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issue, parent, false);
            final Issue issue = shownIssues.get(position);
            final DownloadState state = library.getIssueState(issue.getId(), issue.getVersion());

            // A redraw for a state change keeps the cover the view already shows
            ImageView cover = (ImageView) itemView.findViewById(R.id.iv_issue_cover);
            // The cover tag holds the last requested URL; the image is cleared before a new load
            // so the old cover does not show meanwhile.
            if (!issue.getCoverUrl().equals(cover.getTag())) {
                cover.setTag(issue.getCoverUrl());
                cover.setImageDrawable(null);
                ImageLoader.getInstance().display(issue.getCoverUrl(), cover);
            }
            cover.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onOpenRequested(issue);
                }
            });
            ((TextView) itemView.findViewById(R.id.tv_issue_title)).setText(issue.getTitle());

            // The bar is found again by its tag when progress arrives
            ProgressBar bar = (ProgressBar) itemView.findViewById(R.id.pb_issue_progress);
            // Reset on each bind so that a recycled bar answers to the new issue's id.
            bar.setTag(issue.getId());
            bar.setVisibility(state == DownloadState.STATE_DOWNLOADING || state == DownloadState.STATE_PREPARING
                    ? View.VISIBLE : View.GONE);

            Button action = (Button) itemView.findViewById(R.id.btn_issue_action);
            // Preparing and downloading disable the button and show the queued text.
            action.setEnabled(state == DownloadState.STATE_NOT_DOWNLOADED || state == DownloadState.STATE_DOWNLOADED);
            action.setText(state == DownloadState.STATE_DOWNLOADED ? R.string.read
                    : state == DownloadState.STATE_NOT_DOWNLOADED ? R.string.download : R.string.queued);
            action.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Uses the state read at bind time; onIssueStateChanged rebinds the grid when
                    // that state changes.
                    if (state == DownloadState.STATE_DOWNLOADED) {
                        onOpenRequested(issue);
                    } else {
                        onDownloadRequested(issue);
                    }
                }
            });

            CheckBox autoDownload = (CheckBox) itemView.findViewById(R.id.cb_issue_auto_download);
            // Removed before setChecked so that restoring the stored value on a recycled view does
            // not fire onAutoDownloadChanged.
            autoDownload.setOnCheckedChangeListener(null);
            autoDownload.setChecked(library.isAutoDownload(issue.getId()));
            autoDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onAutoDownloadChanged(issue, isChecked);
                }
            });
            return itemView;
        }
    }
}
