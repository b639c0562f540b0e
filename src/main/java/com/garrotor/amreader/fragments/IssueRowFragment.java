/*
 * Keeps everything from IssueGridFragment except columnsFor, which ignores the width.
 */
package com.garrotor.amreader.fragments;

/**
 * The issues of one tab in rows: the grid with one column, for tablets.
 */
public class IssueRowFragment extends IssueGridFragment {

    @Override
    protected int columnsFor(int width) {
        return 1;
    }
}
