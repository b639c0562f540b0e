/*
 * Stand-in for the maker's sign-in service, which is not rebuilt here: it refuses every account
 * except those that a test's own register call put in. Nothing else registers one.
 */
package com.garrotor.android.core.serviceAPI;

import android.text.TextUtils;

import com.garrotor.android.core.model.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SignInService {
    /**
     * Login (an email, or an account code) to password (null for a code).
     */
    private static final Map<String, String> accounts = new HashMap<>();

    /**
     * For a test's own call only.
     */
    public static void register(String login, String password) {
        accounts.put(login, password);
    }

    public static UserInfo signIn(String email, String password) throws IOException {
        return check(email, password);
    }

    public static UserInfo signInWithCode(String code) throws IOException {
        return check(code, null);
    }

    private static UserInfo check(String login, String password) throws IOException {
        if (!accounts.containsKey(login) || !TextUtils.equals(accounts.get(login), password)) {
            throw new IOException("The sign-in was refused.");
        }
        return new UserInfo(login);
    }
}
