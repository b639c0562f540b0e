/*
 * Checks sign-in input on the main thread, then runs the request in an AsyncTask and reports back
 * on the main thread. Both entry points share send: signIn checks the email and the password, and
 * signInWithCode checks only the code and passes a null password to pick the code route. On
 * success the user is saved to the session store before the view is told. Every path, whether the
 * input is valid or not, ends with onLoadingFinished.
 */
package com.garrotor.amreader.mvp.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.garrotor.amreader.mvp.view.SignInView2;
import com.garrotor.android.core.model.UserInfo;
import com.garrotor.android.core.serviceAPI.SignInService;
import com.garrotor.android.core.session.UserSessionStore;

import java.io.IOException;

/**
 * Checks the fields, signs in off the main thread and stores the signed-in user.
 */
public class SignInPresenterImpl2 implements SignInPresenter2 {
    private final Context context;
    private final SignInView2 view;

    public SignInPresenterImpl2(Context context, SignInView2 view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Both fields are checked; nothing is sent while one is empty.
     */
    @Override
    public void signIn(final String email, final String password) {
        // Both checks run before any return, so each empty field gets its own error at once; with
        // both fields empty, both errors show.
        if (TextUtils.isEmpty(email)) {
            view.showEmailError();
        }
        if (TextUtils.isEmpty(password)) {
            view.showPasswordError();
        }
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            // The dialog disabled its buttons for the call that is not made.
            view.onLoadingFinished();
            return;
        }
        send(email, password);
    }

    @Override
    public void signInWithCode(String code) {
        // An empty code is reported through showEmailError, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            view.showEmailError();
            view.onLoadingFinished();
            return;
        }
        // signIn returns early on a null or empty password, so only this path reaches send with a
        // null password.
        send(code, null);
    }

    /**
     * A null password signs in with the code in login.
     */
    private void send(final String login, final String password) {
        // Called on the calling thread before the task starts; onLoadingFinished in onPostExecute
        // closes it.
        view.showLoading();
        new AsyncTask<Void, Void, UserInfo>() {
            // Written in doInBackground and read in onPostExecute; AsyncTask runs these in that
            // order, so the message set on the worker thread is seen on the main thread.
            private String error;

            @Override
            protected UserInfo doInBackground(Void... params) {
                try {
                    // Any IOException turns into a null user, with its message kept; exceptions of
                    // other kinds are not caught here.
                    return password == null ? SignInService.signInWithCode(login) : SignInService.signIn(login, password);
                } catch (IOException e) {
                    error = e.getMessage();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(UserInfo user) {
                // A null user means the request failed; error then holds that IOException's
                // message, which may itself be null.
                if (user != null) {
                    // Saving comes first, so the view is told of the login only after the session
                    // store has been given the user.
                    new UserSessionStore(context).saveUser(user);
                    view.onLoginSuccess(user);
                } else {
                    view.onErrorMessage(error);
                }
                // Runs after either outcome, so the view's loading state always ends when the task
                // completes.
                view.onLoadingFinished();
            }
        }.execute();
    }
}
