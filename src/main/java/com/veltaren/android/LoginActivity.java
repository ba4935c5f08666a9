/*
 * Signs the user in from an email and password form. Each click reads both fields and runs a
 * LoginTask, which calls the injected API client off the main thread and returns either a User or
 * an error text. On a User, onPostExecute stores the token and the typed email in the user-info
 * preferences and goes back to the splash screen; otherwise it shows the text under the form.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;

import java.util.Map;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class LoginActivity extends Activity {

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    UdemyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection must come before any click, because LoginTask reads apiClient and application
        // from this activity.
        UdemyApplication.getObjectGraph().inject(this);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made for each click, because an AsyncTask can be executed only
                // once.
                new LoginTask(text(R.id.email), text(R.id.password)).execute();
            }
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /**
     * Logs in; the result is the user, or the server's refusal as a String.
     */
    class LoginTask extends AsyncTask<Void, Void, Object> {
        final String email;
        final String password;

        LoginTask(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return apiClient.login(email, password);
            } catch (RetrofitError e) {
                // Only an error with an HTTP response has a body to read. For a body such as
                // {"detail": "Wrong password"} that text is shown; otherwise the error's own
                // message is used.
                Map<?, ?> body = e.getResponse() != null ? (Map<?, ?>) e.getBodyAs(Map.class) : null;
                return body != null && body.get("detail") != null ? body.get("detail") : e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof User) {
                application.addToSharedPref(Constants.BEARER_TOKEN, ((User) result).getAccessToken());
                application.addToSharedPref(Constants.UDEMY_LOGGED_USER_EMAIL, email);
                startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                finish();
            } else {
                ((TextView) findViewById(R.id.login_error)).setText(String.valueOf(result));
            }
        }
    }
}
