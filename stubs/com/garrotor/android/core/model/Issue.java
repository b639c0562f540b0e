/*
 * Replacement for the maker's core library class com.garrotor.android.core.model.Issue,
 * which can't be had: one issue of the catalogue, its URLs resolved against the content address.
 */
package com.garrotor.android.core.model;

import java.util.List;

public class Issue {
    private final String id;
    private final int version;
    private final String title;
    private final boolean special;
    private final long sortDate;
    private final String coverUrl;
    private final List<String> pageUrls;
    private final String fileUrl;

    public Issue(String id, int version, String title, boolean special, long sortDate, String coverUrl,
                 List<String> pageUrls, String fileUrl) {
        this.id = id;
        this.version = version;
        this.title = title;
        this.special = special;
        this.sortDate = sortDate;
        this.coverUrl = coverUrl;
        this.pageUrls = pageUrls;
        this.fileUrl = fileUrl;
    }

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSpecial() {
        return special;
    }

    public long getSortDate() {
        return sortDate;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<String> getPageUrls() {
        return pageUrls;
    }

    /**
     * The issue's download file.
     */
    public String getFileUrl() {
        return fileUrl;
    }
}
