/*
 * Called when the user asks to open an issue.
 */
package com.garrotor.amreader.listener;

import com.garrotor.android.core.model.Issue;

public interface IssueSelectionListener {

    void onOpenRequested(Issue issue);
}
