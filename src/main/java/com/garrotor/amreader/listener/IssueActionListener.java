/*
 * Callbacks between an issue item and its list: the auto-download toggle, a download request, a
 * changed download, and changed issue data.
 */
package com.garrotor.amreader.listener;

import com.garrotor.android.core.model.Issue;

/**
 * What an issue item asks for, and what the list reports about its issues.
 */
public interface IssueActionListener {

    void onAutoDownloadChanged(Issue issue, boolean enabled);

    void onDownloadRequested(Issue issue);

    void onDownloadChanged(Issue issue, boolean read);

    void onIssueDataChanged(Issue issue);
}
