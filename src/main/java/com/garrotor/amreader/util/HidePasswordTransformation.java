/*
 * Returns a wrapper over the source, not a copy, so the displayed length follows the text as it
 * changes. Only lengths are ever read from the source, never its characters. onFocusChanged does
 * nothing.
 */
package com.garrotor.amreader.util;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows every character as a dot, the last one typed too.
 */
public class HidePasswordTransformation implements TransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new Dots(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    /**
     * Follows the source's length as it is typed.
     */
    private static class Dots implements CharSequence {
        private final CharSequence source;

        Dots(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // Every index gives the same bullet, so the index is not checked against the length.
            return '\u2022';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Wraps the source's slice, so the new length is end minus start.
            return new Dots(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // StringBuilder reads this sequence through charAt, so a five-character password gives
            // a string of five bullets and never the source text.
            return new StringBuilder(this).toString();
        }
    }
}
