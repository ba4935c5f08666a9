/*
 * Lists the titles of the user's own courses from the local database and queues a background job
 * to refresh them. The screen is registered with the event bus for its whole lifetime. An update
 * event redraws the list from the database, and a zero-state event reveals the empty-state view.
 */
package com.veltaren.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.UpdateMyCourses;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends Activity {

    @Inject
    EventBus eventBus;
    @Inject
    CourseModel courseModel;
    @Inject
    JobExecuter jobExecuter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UdemyApplication.getObjectGraph().inject(this);
        eventBus.register(this);
        // The stored courses appear at once, before the refresh job is queued.
        showCourses();
        jobExecuter.addJob(new UpdateMyCourses());
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(MyCoursesUpdatedEvent event) {
        showCourses();
    }

    /**
     * Nothing in this class hides this view again.
     */
    public void onEventMainThread(MyCoursesZeroStateEvent event) {
        findViewById(R.id.zero_state).setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new adapter on every call, so the list follows the rows currently flagged as the
     * user's, in sort order.
     */
    private void showCourses() {
        List<String> titles = new ArrayList<>();
        for (Course course : courseModel.getMyCourses()) {
            titles.add(course.getTitle());
        }
        ((ListView) findViewById(R.id.courses)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }
}
