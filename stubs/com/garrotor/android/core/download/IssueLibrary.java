/*
 * Replacement for the maker's core library class com.garrotor.android.core.download.IssueLibrary,
 * which can't be had: downloads issue files from the content address into the app's storage and
 * tells its listeners, on the main thread, how each download goes.
 */
package com.garrotor.android.core.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.garrotor.android.core.model.Issue;
import com.garrotor.android.core.serviceAPI.IssueService;
import com.garrotor.android.core.serviceAPI.ServiceResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IssueLibrary {
    private static final String KEY_DOWNLOADED = "downloaded_";
    private static final String KEY_AUTO = "auto_";
    private static IssueLibrary instance;

    private final File directory;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The issues that are queued or on their way; a finished download is kept in prefs.
     */
    private final Map<String, DownloadState> running = new ConcurrentHashMap<>();
    private String activeIssueId;

    private IssueLibrary(Context context) {
        directory = new File(context.getFilesDir(), "issues");
        prefs = context.getSharedPreferences("issue_library", Context.MODE_PRIVATE);
    }

    public static synchronized IssueLibrary getInstance(Context context) {
        if (instance == null) {
            instance = new IssueLibrary(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Downloaded only when the file of this very version is stored.
     */
    public DownloadState getIssueState(String issueId, int version) {
        DownloadState state = running.get(issueId);
        if (state != null) {
            return state;
        }
        if (prefs.getInt(KEY_DOWNLOADED + issueId, -1) == version && file(issueId, version).exists()) {
            return DownloadState.STATE_DOWNLOADED;
        }
        return DownloadState.STATE_NOT_DOWNLOADED;
    }

    /**
     * Queues the issue's download; a second call while it is queued or running does nothing.
     */
    public void download(final String issueId) {
        if (running.putIfAbsent(issueId, DownloadState.STATE_QUEUED) != null) {
            return;
        }
        tell(listener -> listener.onIssueQueued(issueId));
        executor.execute(() -> fetch(issueId));
    }

    private void fetch(final String issueId) {
        try {
            Issue issue = IssueService.findIssue(issueId);
            if (issue == null) {
                throw new FileNotFoundException("Issue " + issueId + " is not in the catalogue");
            }
            running.put(issueId, DownloadState.STATE_DOWNLOADING);
            URLConnection connection = new URL(issue.getFileUrl()).openConnection();
            final int max = connection.getContentLength();
            File target = file(issueId, issue.getVersion());
            File part = new File(target.getPath() + ".part");
            directory.mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = done;
                    tell(listener -> listener.onIssueProgress(issueId, progress, max, false));
                }
            } finally {
                in.close();
                out.close();
            }
            running.put(issueId, DownloadState.STATE_PREPARING);
            if (!part.renameTo(target)) {
                throw new IOException("Issue " + issueId + " could not be stored");
            }
            prefs.edit().putInt(KEY_DOWNLOADED + issueId, issue.getVersion()).commit();
            running.remove(issueId);
            tell(listener -> listener.onIssueFinished(issueId));
        } catch (IOException e) {
            running.remove(issueId);
            final ServiceResponse response = new ServiceResponse(e instanceof FileNotFoundException ? 404 : 0, e.getMessage());
            tell(listener -> listener.onIssueError(response, issueId));
        }
    }

    /**
     * Keeps the choice; when it is on, downloads the issue unless a version of it is stored.
     */
    public void setAutoDownload(String issueId, boolean enabled) {
        prefs.edit().putBoolean(KEY_AUTO + issueId, enabled).apply();
        if (enabled && !prefs.contains(KEY_DOWNLOADED + issueId)) {
            download(issueId);
        }
    }

    public boolean isAutoDownload(String issueId) {
        return prefs.getBoolean(KEY_AUTO + issueId, false);
    }

    /**
     * The issue that is open.
     */
    public String getActiveIssueId() {
        return activeIssueId;
    }

    public void setActiveIssueId(String issueId) {
        activeIssueId = issueId;
    }

    /**
     * Hands the event to every listener on the main thread.
     */
    private void tell(final Event event) {
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                event.sendTo(listener);
            }
        });
    }

    private interface Event {
        void sendTo(Listener listener);
    }

    private File file(String issueId, int version) {
        return new File(directory, issueId + "-" + version + ".issue");
    }

    public enum DownloadState {
        STATE_NOT_DOWNLOADED, STATE_QUEUED, STATE_DOWNLOADING, STATE_PREPARING, STATE_DOWNLOADED
    }

    public interface Listener {
        void onIssueQueued(String issueId);

        void onIssueProgress(String issueId, int progress, int max, boolean blockIssueBinding);

        void onIssueFinished(String issueId);

        void onIssueError(ServiceResponse response, String issueId);

        void onIssueRemoved(String issueId);

        void onIssueCancelled(String issueId);
    }
}
