/*
 * On a click on a video lecture, shows the landscape lecture title when the stored orientation is
 * landscape and the action bar background is gone, then shows the controller.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.lecture.VideoLectureFragment;

public class VideoLectureClickListener implements View.OnClickListener
{
	final VideoLectureFragment fragment;
	
	public VideoLectureClickListener(VideoLectureFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		SharedPreferences sharedPref = fragment.getUserSharedPreferences();
		if(sharedPref.getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(fragment.mLectureActionBarBg.getVisibility() == View.GONE)
			{
				fragment.showLandscapeLectureTitle();
			}
		}
		
		// The controller may not exist yet, so show() is skipped while it is null.
		if(fragment.controller != null)
		{
			fragment.controller.show();
		}
	}

}
