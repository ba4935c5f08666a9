/*
 * On any click, shows the landscape lecture title of a PDF lecture, but only when the stored
 * lecture orientation is landscape and the action bar background is gone.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.lecture.PDFLectureFragment;

public class PdfLectureClickListener implements View.OnClickListener
{
	final PDFLectureFragment fragment;
	
	public PdfLectureClickListener(PDFLectureFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		SharedPreferences sharedPref = fragment.getUserSharedPreferences();
		// A missing orientation setting counts as portrait, so nothing is shown.
		if(sharedPref.getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(fragment.mLectureActionBarBg.getVisibility() == View.GONE)
			{
				fragment.showLandscapeLectureTitle();
			}
		}
	}

}
