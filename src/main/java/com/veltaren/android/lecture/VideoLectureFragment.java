/*
 * Sets the content frame up as video through setUpVideo, with taps going to a
 * VideoLectureClickListener, and keeps the media controller it returns.
 */
package com.veltaren.android.lecture;

import android.widget.FrameLayout;
import android.widget.MediaController;

import unnamed.VideoLectureClickListener;

public class VideoLectureFragment extends LectureFragment {

    public MediaController controller;

    @Override
    protected void setUpContent(FrameLayout content) {
        controller = setUpVideo(content, new VideoLectureClickListener(this));
    }
}
