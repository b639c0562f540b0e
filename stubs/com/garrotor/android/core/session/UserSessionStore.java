/*
 * Replacement for the maker's core library class com.garrotor.android.core.session.UserSessionStore,
 * which can't be had: the signed-in user, kept in SharedPreferences.
 */
package com.garrotor.android.core.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrotor.android.core.model.UserInfo;

public class UserSessionStore {
    private static final String KEY_EMAIL = "email";
    private final SharedPreferences prefs;

    public UserSessionStore(Context context) {
        prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    /**
     * Null when nobody signed in.
     */
    public UserInfo getUser() {
        String email = prefs.getString(KEY_EMAIL, null);
        return email == null ? null : new UserInfo(email);
    }

    public void saveUser(UserInfo user) {
        prefs.edit().putString(KEY_EMAIL, user.getEmail()).apply();
    }
}
