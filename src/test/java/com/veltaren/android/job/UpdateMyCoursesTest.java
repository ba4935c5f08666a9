/*
 * Runs the UpdateMyCourses job against the stub server and checks the local course store
 * afterwards. A short list replaces stored courses. A list longer than one page keeps an earlier
 * stored course after the fetched ones. An empty list shows the zero state. Saved offline-ready
 * ids are fetched and cleared.
 */
package com.veltaren.android.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.veltaren.android.AppTest;
import com.veltaren.android.MainActivity;
import com.veltaren.android.R;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.helper.Constants;
import com.veltaren.stub.ApiServer;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpdateMyCoursesTest extends AppTest {

    /**
     * Ids are id * 1000 + c: user 31 with 3 owned and 1 archived gets 31001 to 31003 owned and
     * 31004 archived, all expected after a sync.
     */
    private static ApiServer.Account user(long id, int courses, int archived) {
        ApiServer.Account account = server.addUser(id, "user" + id + "@example.com", "pw", "token-" + id);
        for (long c = 1; c <= courses + archived; c++) {
            long courseId = id * 1000 + c;
            server.addCourse(courseId, "Course " + courseId, null, null);
            (c <= courses ? account.courses : account.archived).add(courseId);
        }
        // Requests are made as this user from here on.
        UdemyAPIConstants.bearerToken = "token-" + id;
        return account;
    }

    private static CourseModel courseModel() {
        return UdemyApplication.getObjectGraph().get(CourseModel.class);
    }

    private static List<Course> sync(int expected) throws Exception {
        // Waits on the stored list's size rather than on the job, since the job runs on the
        // executor.
        UdemyApplication.getObjectGraph().get(JobExecuter.class).addJob(new UpdateMyCourses(true, false));
        await(() -> courseModel().getMyCourses().size() == expected);
        return courseModel().getMyCourses();
    }

    /** The user's courses come first, in the server's order. */
    private static void assertInOrder(List<Course> courses, long firstId, int count) {
        for (int i = 0; i < count; i++) {
            assertEquals(firstId + i, (long) courses.get(i).getId());
            // Sort order equals position, so the first course has 0.
            assertEquals(i, courses.get(i).getSortOrder());
        }
    }

    @Test
    public void fewCoursesReplaceStoredOnesInOrder() throws Exception {
        user(31, 3, 1);
        // Stored beforehand but not on the server; syncing the four courses clears it.
        courseModel().saveMyCourses(Collections.singletonList(new Course(999L, "Dropped", 0, true, null, null)));
        assertInOrder(sync(4), 31001, 4);
        assertFalse(courseModel().load(999).isMyCourse());
    }

    @Test
    public void moreThanOnePageIsMergedAndLaterPagesSaved() throws Exception {
        user(32, 120, 0);
        // Stored with sort order 500; when pages are merged it is kept and lands after the 120
        // fetched courses, at index 120.
        courseModel().saveMyCourses(Collections.singletonList(new Course(998L, "Kept", 500, true, null, null)));
        // Snapshot of live threads, so only threads started by this sync are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        List<Course> courses = sync(121);
        assertInOrder(courses, 32001, 120);
        assertEquals(998L, (long) courses.get(120).getId());
        // The page pool's threads end once its pages are saved.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("pool-") && !before.contains(t)));
    }

    @Test
    public void noCoursesShowTheZeroState() throws Exception {
        user(33, 0, 0);
        View zeroState = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.zero_state);
        await(() -> zeroState.getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineReadyCoursesAreFetched() throws Exception {
        user(34, 1, 0);
        server.addCourse(77, "Offline", "EUR", 3990000L);
        // The ids are kept as strings in a set; after a sync, course 77 is fetched as a plain
        // course rather than one of the user's, and the set is removed.
        prefs().edit().putStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, Collections.singleton("77")).commit();
        sync(1);
        await(() -> courseModel().load(77) != null);
        assertEquals("Offline", courseModel().load(77).getTitle());
        assertFalse(courseModel().load(77).isMyCourse());
        assertNull(prefs().getStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, null));
        // The user's own course is still stored alongside it.
        assertNotNull(courseModel().load(34001));
    }
}
