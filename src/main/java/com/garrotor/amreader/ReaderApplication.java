/*
 * Keeps one list of issues in the Application object, reached through a static instance that is
 * set when the app starts.
 */
package com.garrotor.amreader;

import android.app.Application;

import com.garrotor.android.core.model.Issue;

import java.util.ArrayList;

/**
 * Holds the issue list that every screen shares.
 */
public class ReaderApplication extends Application {
    private static ReaderApplication instance;
    private ArrayList<Issue> issues = new ArrayList<>();

    public static ReaderApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Never null: an empty list until the catalogue is loaded.
     */
    public ArrayList<Issue> getIssues() {
        // Returns the stored list itself, so callers that change it change it for every screen.
        return issues;
    }

    public void setIssues(ArrayList<Issue> issues) {
        this.issues = issues != null ? issues : new ArrayList<Issue>();
    }
}
