/*
 * Reveals the landscape lecture title of an article lecture when a touch ends, but only if the
 * user's stored lecture orientation is landscape and the action bar background is gone.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.lecture.ArticleLectureFragment;

public class ArticleTouchListener implements View.OnTouchListener
{
	final ArticleLectureFragment fragment;
	
	public ArticleTouchListener(ArticleLectureFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			SharedPreferences sharedPref = fragment.getUserSharedPreferences();
			if(sharedPref.getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE)
			{
				if(fragment.mLectureActionBarBg.getVisibility() == View.GONE)
				{
					fragment.showLandscapeLectureTitle();
				}
			}
		}
			
		// Returning false leaves the event unconsumed, so the view's own touch handling, such as
		// scrolling, still runs.
		return false;
	}

}
