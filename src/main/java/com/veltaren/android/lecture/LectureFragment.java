package com.veltaren.android.lecture;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.veltaren.android.R;
import com.veltaren.android.helper.Constants;

/**
 * A lecture with its title bar; in landscape the bar starts hidden and a tap on the lecture shows it.
 */
public abstract class LectureFragment extends Fragment {

    /**
     * The title bar, which must be a TextView in the layout.
     */
    public View mLectureActionBarBg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_lecture, container, false);
        mLectureActionBarBg = view.findViewById(R.id.lecture_title_bar);
        ((TextView) mLectureActionBarBg).setText(getActivity().getIntent().getStringExtra(LectureActivity.EXTRA_TITLE));

        int orientation = getResources().getConfiguration().orientation;
        // Rewritten on every view creation, so the stored value follows each rotation.
        getUserSharedPreferences().edit().putInt(Constants.LECTURE_ORIENTATION, orientation).commit();
        // Hidden only in landscape, and only showLandscapeLectureTitle makes it visible again.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLectureActionBarBg.setVisibility(View.GONE);
        }
        // The lecture_content view must be a FrameLayout.
        setUpContent(view.findViewById(R.id.lecture_content));
        return view;
    }

    /** Sets the lecture's listener on its content view. */
    protected abstract void setUpContent(FrameLayout content);

    /** Puts a video view with a media controller in the content and sets the listener on it. */
    protected MediaController setUpVideo(FrameLayout content, View.OnClickListener listener) {
        VideoView video = new VideoView(getActivity());
        // The video is added to the content first so that it has a parent before the controller is
        // anchored to it.
        content.addView(video);
        MediaController controller = new MediaController(getActivity());
        video.setMediaController(controller);
        // Anchored now, so that the controller shows before a video is loaded.
        controller.setMediaPlayer(video);
        controller.setAnchorView(video);
        video.setOnClickListener(listener);
        return controller;
    }

    public SharedPreferences getUserSharedPreferences() {
        return getActivity().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
    }

    public void showLandscapeLectureTitle() {
        mLectureActionBarBg.setVisibility(View.VISIBLE);
    }
}
