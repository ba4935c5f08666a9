/*
 * A CourseModel database block that, when run, swaps the stored set of the user's courses for the
 * given list.
 */
package unnamed;

import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

/**
 * Makes the user's courses exactly the given list.
 */
public class ReplaceCoursesDbBlock implements CourseModel.DbBlock {

    final UpdateMyCourses job;
    final List<Course> courses;

    public ReplaceCoursesDbBlock(UpdateMyCourses job, List<Course> courses) {
        this.job = job;
        this.courses = courses;
    }

    @Override
    public void run() {
        // Clearing first is what drops courses absent from the list; saving alone would leave them
        // marked as the user's.
        job.courseModel.clearMyCourses();
        job.courseModel.saveMyCourses(courses);
    }
}
