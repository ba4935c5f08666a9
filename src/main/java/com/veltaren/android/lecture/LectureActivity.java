/*
 * Hosts one lecture fragment, chosen from the intent's type extra, and titles the window from the
 * intent's title extra.
 */
package com.veltaren.android.lecture;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * Shows the lecture that its intent names: its type (one of the TYPE_ values) and title.
 */
public class LectureActivity extends Activity {

    public static final String EXTRA_TYPE = "lecture_type";
    public static final String EXTRA_TITLE = "lecture_title";
    public static final String TYPE_ARTICLE = "Article";
    public static final String TYPE_PDF = "PDF";
    public static final String TYPE_VIDEO = "Video";
    public static final String TYPE_VIDEO_MASHUP = "VideoMashup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // After recreation the fragment manager restores the fragment itself; adding it here again
        // would only replace it with a new one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, createFragment(getIntent().getStringExtra(EXTRA_TYPE))).commit();
        }
    }

    private static Fragment createFragment(String type) {
        // valueOf turns a null extra into "null", because switching on a null String throws. A
        // null type and an unknown type such as "Quiz" both fall back to the article fragment.
        switch (String.valueOf(type)) {
            case TYPE_PDF:
                return new PDFLectureFragment();
            case TYPE_VIDEO:
                return new VideoLectureFragment();
            case TYPE_VIDEO_MASHUP:
                return new VideoMashupLectureFragment();
            default:
                return new ArticleLectureFragment();
        }
    }
}
