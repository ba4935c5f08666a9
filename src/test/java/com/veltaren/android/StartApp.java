/*
 * Walks through the app's start as a user would, printing what each screen shows. show() builds
 * the activity an intent names and prints it. collect() gathers visible texts, hints and list
 * items depth first. next() waits out the splash delay for the next started activity. The walk
 * goes launcher, splash, login, splash again, main screen.
 */
package com.veltaren.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltaren.android.helper.Constants;
import com.veltaren.stub.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as a user meets it (the README's start command): the launcher opens the splash
 * screen against the stub API server, seeded with a user and courses; prints each screen reached.
 */
public class StartApp extends AppTest {

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The intent names the screen only by class name, so the class is loaded by reflection and
        // checked to be an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        List<String> shown = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), shown);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows " + shown);
    }

    private static void collect(View view, List<String> shown) {
        // An invisible view hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint is shown in brackets, and only when the field has no text; a view with
            // neither text nor hint adds nothing.
            String hint = text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (text.length() + hint.length() > 0) {
                shown.add(text.length() > 0 ? text.getText().toString() : hint);
            }
        } else if (view instanceof ListView) {
            for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++) {
                shown.add("* " + ((ListView) view).getAdapter().getItem(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    private static Intent next() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_TIME_OUT));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void start() throws Exception {
        ApiServer.Account account = server.addUser(1, "reader@example.com", "poems123", "token-reader");
        String[] titles = {"Modern Poetry", "Reading Free Verse", "The Sonnet Today"};
        for (int i = 0; i < titles.length; i++) {
            // Each course is priced in USD and added to the account as owned, with ids 1 to 3.
            server.addCourse(i + 1, titles[i], "USD", 19990000L);
            account.courses.add(i + 1L);
        }
        System.out.println("== API server (stub) at " + server.url() + ", user reader@example.com with " + titles.length + " courses");
        System.out.println("== Application created by Robolectric from the manifest: " + RuntimeEnvironment.getApplication().getClass().getName());

        // The package's launch intent opens the splash screen, which with no token stored moves on
        // to login.
        show(getLauncher());
        Activity login = show(next());
        ((EditText) login.findViewById(R.id.email)).setText("reader@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("poems123");
        System.out.println("== typed reader@example.com and the password, tapped Log in");
        login.findViewById(R.id.login_button).performClick();
        await(login::isFinishing);
        // Login finishing starts the splash screen again, now with the token, and that in turn
        // opens the main screen.
        show(shadowOf(login).getNextStartedActivity());
        Activity main = show(next());
        ListView courses = main.findViewById(R.id.courses);
        await(() -> courses.getAdapter().getCount() == titles.length);
        // Printed again because the first print ran before the courses arrived from the server.
        print(main);
    }

    private static Intent getLauncher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.veltaren.android");
    }
}
