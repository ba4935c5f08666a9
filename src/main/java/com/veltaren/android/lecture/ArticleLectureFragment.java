/*
 * An article lecture whose content view passes touches to an ArticleTouchListener bound to this
 * fragment.
 */
package com.veltaren.android.lecture;

import android.widget.FrameLayout;

import unnamed.ArticleTouchListener;

public class ArticleLectureFragment extends LectureFragment {

    @Override
    protected void setUpContent(FrameLayout content) {
        content.setOnTouchListener(new ArticleTouchListener(this));
    }
}
