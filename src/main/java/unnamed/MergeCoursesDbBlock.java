package unnamed;

import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

/**
 * Saves the first pages as the user's courses and keeps the ones stored before, since more pages follow.
 */
public class MergeCoursesDbBlock implements CourseModel.DbBlock {

    final UpdateMyCourses job;
    final List<Course> courses;

    public MergeCoursesDbBlock(UpdateMyCourses job, List<Course> courses) {
        this.job = job;
        this.courses = courses;
    }

    @Override
    public void run() {
        // Only saves and never clears, so courses stored before these stay stored.
        job.courseModel.saveMyCourses(courses);
    }
}
