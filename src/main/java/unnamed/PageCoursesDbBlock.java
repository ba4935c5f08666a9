/*
 * A CourseModel database block that, when run, saves one page of courses as the user's courses.
 */
package unnamed;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

/**
 * Saves one more page of the user's courses.
 */
public class PageCoursesDbBlock implements CourseModel.DbBlock {

    final UpdateMyCourses.MyCoursesPageTask task;
    final List<Course> courses;

    public PageCoursesDbBlock(UpdateMyCourses.MyCoursesPageTask task, List<Course> courses) {
        this.task = task;
        this.courses = courses;
    }

    @Override
    public void run() {
        // The model comes from the application's object graph, and nothing is cleared first, so
        // pages saved earlier stay stored.
        UdemyApplication.getObjectGraph().get(CourseModel.class).saveMyCourses(courses);
    }
}
