/*
 * Replacement for the maker's core library issue service, which can't be had: reads the issue
 * catalogue, a JSON list, from ServiceConfig.contentUrl. Blocking: call it off the main thread.
 */
package com.garrotor.android.core.serviceAPI;

import com.garrotor.android.core.model.Issue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class IssueService {

    /**
     * Each entry holds id, version, title, special, sortDate, cover, pages and file; the last
     * three are addresses relative to the content address.
     */
    public static ArrayList<Issue> loadIssues() throws IOException {
        URL base = new URL(ServiceConfig.contentUrl);
        InputStream in = new URL(base, "catalogue.json").openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONArray entries = new JSONArray(out.toString("UTF-8"));
            ArrayList<Issue> issues = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                JSONArray pages = entry.getJSONArray("pages");
                List<String> pageUrls = new ArrayList<>();
                for (int p = 0; p < pages.length(); p++) {
                    pageUrls.add(new URL(base, pages.getString(p)).toString());
                }
                issues.add(new Issue(entry.getString("id"), entry.getInt("version"), entry.getString("title"),
                        entry.getBoolean("special"), entry.getLong("sortDate"),
                        new URL(base, entry.getString("cover")).toString(), pageUrls,
                        new URL(base, entry.getString("file")).toString()));
            }
            return issues;
        } catch (JSONException e) {
            throw new IOException("Bad catalogue: " + e.getMessage(), e);
        } finally {
            in.close();
        }
    }

    /**
     * The catalogue's issue with this id, or null.
     */
    public static Issue findIssue(String issueId) throws IOException {
        for (Issue issue : loadIssues()) {
            if (issue.getId().equals(issueId)) {
                return issue;
            }
        }
        return null;
    }
}
