/*
 * Checks three behaviours on tap. In landscape, a tap reveals each lecture type's hidden title bar
 * showing the lecture title. Video taps also show the media controller. In portrait, a tap leaves
 * the bar as it is.
 */
package com.veltaren.android.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaren.android.AppTest;
import com.veltaren.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LectureTapTest extends AppTest {

    /**
     * Starts LectureActivity with the type and title extras and returns the fragment placed in the
     * activity's content frame.
     */
    private static LectureFragment open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureActivity.class)
                .putExtra(LectureActivity.EXTRA_TYPE, type).putExtra(LectureActivity.EXTRA_TITLE, "Ode to Autumn");
        LectureActivity activity = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
        return (LectureFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the lecture where its listener is: an article is touched, the others clicked. */
    private static void tap(LectureFragment fragment) {
        // Touch is a down then an up at 5,5 on the frame; a click goes to the frame's first child,
        // or to the frame itself when it has none.
        ViewGroup content = fragment.getView().findViewById(R.id.lecture_content);
        if (fragment instanceof ArticleLectureFragment) {
            long now = SystemClock.uptimeMillis();
            content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        } else {
            (content.getChildCount() > 0 ? content.getChildAt(0) : content).performClick();
        }
    }

    @Test
    public void tapInLandscapeShowsTheHiddenTitleBar() {
        // Landscape qualifier: each lecture starts with the title bar gone.
        RuntimeEnvironment.setQualifiers("land");
        for (String type : new String[]{LectureActivity.TYPE_ARTICLE, LectureActivity.TYPE_PDF, LectureActivity.TYPE_VIDEO, LectureActivity.TYPE_VIDEO_MASHUP}) {
            LectureFragment fragment = open(type);
            assertEquals(type, View.GONE, fragment.mLectureActionBarBg.getVisibility());
            tap(fragment);
            assertEquals(type, View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
            // The bar is a TextView holding the title from the intent.
            assertEquals("Ode to Autumn", ((TextView) fragment.mLectureActionBarBg).getText().toString());
        }
        // Fresh fragments are opened, since the loop's fragments are not kept.
        VideoLectureFragment video = (VideoLectureFragment) open(LectureActivity.TYPE_VIDEO);
        tap(video);
        assertTrue(video.controller.isShowing());
        VideoMashupLectureFragment mashup = (VideoMashupLectureFragment) open(LectureActivity.TYPE_VIDEO_MASHUP);
        tap(mashup);
        assertTrue(mashup.controller.isShowing());
    }

    @Test
    public void tapInPortraitLeavesTheBarAlone() {
        LectureFragment fragment = open(LectureActivity.TYPE_PDF);
        assertEquals(View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
        // Hidden by hand, so the check is that a portrait tap does not bring it back.
        fragment.mLectureActionBarBg.setVisibility(View.GONE);
        tap(fragment);
        assertEquals(View.GONE, fragment.mLectureActionBarBg.getVisibility());
    }
}
