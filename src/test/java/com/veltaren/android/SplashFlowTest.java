/*
 * Drives the splash screen end to end against the stub server. It covers which screen opens for a
 * new user, a logged-in user, a deep link and a refused token, plus the login form's success and
 * failure. splash() returns the intent of the next activity started, so each case asserts on where
 * the app went.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.veltaren.android.helper.Constants;
import com.veltaren.stub.ApiServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashFlowTest extends AppTest {

    /** Starts the splash screen and returns the screen it opens. */
    private static Intent splash(Uri link) throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        // Advancing the clock by the splash timeout fires the delayed hand-off; await then idles
        // until the next activity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_TIME_OUT));
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda hand the intent out, since a lambda cannot assign a
        // local.
        await(() -> (next[0] = shadowOf(UdemyApplication.getInstance()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity login(String email, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void loggedOutUserLogsInAndSeesCourses() throws Exception {
        // The user owns course 101 and has 102 archived; both are expected in the list later, in
        // that order.
        ApiServer.Account account = server.addUser(11, "ann@example.com", "secret1", "token-ann");
        server.addCourse(101, "Sonnets", null, null);
        server.addCourse(102, "Haiku", null, null);
        account.courses.add(101L);
        account.archived.add(102L);

        assertEquals(LoginActivity.class.getName(), splash(null).getComponent().getClassName());
        Activity login = login("ann@example.com", "secret1");
        await(login::isFinishing);
        // A successful login finishes the login screen and restarts the splash screen, with the
        // token already saved.
        assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("token-ann", prefs().getString(Constants.BEARER_TOKEN, null));

        // With a token stored, the same splash now fetches the profile and opens the main screen,
        // storing the user id and sending the analytics identify event.
        assertEquals(MainActivity.class.getName(), splash(null).getComponent().getClassName());
        assertEquals(11L, prefs().getLong(Constants.LOGGED_IN_USER_ID, 0));
        assertTrue(Apsalar.events.contains("user_identify {\"email\":\"ann@example.com\",\"userId\":11}"));
        // The fraud check queued after the profile fetch stores that this user may buy.
        await(() -> prefs().getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, false));

        ListView courses = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.courses);
        await(() -> courses.getAdapter().getCount() == 2);
        assertEquals("Sonnets", courses.getAdapter().getItem(0));
        assertEquals("Haiku", courses.getAdapter().getItem(1));
    }

    @Test
    public void linkOpensMainScreenUnlessItNeedsLogin() throws Exception {
        // The needsLoggedInUser value appended below decides whether the link leads to the main
        // screen or to login.
        Uri link = Uri.parse("https://www.veltaren.com/course/sonnets/?needsLoggedInUser=");
        assertEquals(MainActivity.class.getName(), splash(Uri.parse(link + "false")).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), splash(Uri.parse(link + "true")).getComponent().getClassName());
    }

    @Test
    public void refusedTokenIsForgottenAndLoginStarts() throws Exception {
        // A token the server does not know: the profile request gets a 401, which should remove
        // the token and start login.
        prefs().edit().putString(Constants.BEARER_TOKEN, "expired").commit();
        assertEquals(LoginActivity.class.getName(), splash(null).getComponent().getClassName());
        assertFalse(prefs().contains(Constants.BEARER_TOKEN));
    }

    @Test
    public void wrongPasswordShowsTheRefusal() throws Exception {
        server.addUser(12, "bob@example.com", "secret2", "token-bob");
        Activity login = login("bob@example.com", "wrong");
        TextView error = login.findViewById(R.id.login_error);
        await(() -> error.getText().length() > 0);
        assertEquals("Wrong e-mail or password.", error.getText().toString());
        // A refused login keeps the screen open with the error visible.
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
