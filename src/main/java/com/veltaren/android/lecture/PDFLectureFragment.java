/*
 * Routes taps on the lecture's content frame to a PdfLectureClickListener built for this fragment.
 */
package com.veltaren.android.lecture;

import android.widget.FrameLayout;

import unnamed.PdfLectureClickListener;

public class PDFLectureFragment extends LectureFragment {

    @Override
    protected void setUpContent(FrameLayout content) {
        content.setOnClickListener(new PdfLectureClickListener(this));
    }
}
