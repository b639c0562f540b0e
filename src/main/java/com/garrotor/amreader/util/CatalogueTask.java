/*
 * Wraps one IssueService.loadIssues call in an AsyncTask. An IOException is logged and turned into
 * null, so the callback must cope with a null list.
 */
package com.garrotor.amreader.util;

import android.os.AsyncTask;
import android.util.Log;

import com.garrotor.android.core.model.Issue;
import com.garrotor.android.core.serviceAPI.IssueService;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the issue catalogue off the main thread and hands it to the callback on the main thread,
 * or null when it could not be loaded.
 */
public class CatalogueTask extends AsyncTask<Void, Void, ArrayList<Issue>> {
    private static final String TAG = CatalogueTask.class.getSimpleName();
    private final Callback callback;

    public CatalogueTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Issue> doInBackground(Void... params) {
        try {
            // Exceptions other than IOException are not caught here and never reach the callback.
            return IssueService.loadIssues();
        } catch (IOException e) {
            Log.e(TAG, "Catalogue not loaded: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Issue> issues) {
        // Runs on the main thread after doInBackground, and not at all if the task was cancelled.
        callback.onCatalogue(issues);
    }

    /**
     * Receives the loaded issues, or null when loading failed.
     */
    public interface Callback {
        void onCatalogue(ArrayList<Issue> issues);
    }
}
