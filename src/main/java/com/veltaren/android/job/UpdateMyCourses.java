/*
 * Refreshes the signed-in user's course list from the server and stores it locally. onSafeRun acts
 * only with a bearer token, and only when the "timeout_mycourses" timeout has passed or
 * forceRefresh is set. It fetches the first 50-course page of current and archived courses and
 * numbers them in order. When these pages hold every course, the stored list is replaced.
 * Otherwise the courses are merged and loopMyCourses fetches further pages in parallel as
 * MyCoursesPageTask runs that append to the shared courses list. A separate thread then queues
 * GetCourse jobs for course ids saved for offline use.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.MyCoursesRequest20;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import unnamed.MergeCoursesDbBlock;
import unnamed.ReplaceCoursesDbBlock;
import unnamed.PageCoursesDbBlock;

public class UpdateMyCourses extends LifecycleBoundJob {

	@Inject
	transient UdemyAPI.UdemyAPIClient apiClient;
	@Inject
	transient UdemyAPI20.UdemyAPI20Client apiClient20;
    @Inject
    public transient CourseModel courseModel;
	@Inject
	transient EventBus eventBus;
	@Inject
	transient JobExecuter jobExecuter;
	@Inject
	transient UdemyApplication application;

	public final static transient String KEY_PREFIX = "timeout_mycourses";
	private final Priority priority;
	/**
	 * Being transient, forceRefresh reverts to false in any copy restored by Java serialization.
	 */
	private transient boolean forceRefresh = false;
    private transient List<Course> courses = new ArrayList<>();


	public UpdateMyCourses(boolean forceRefresh, boolean isSync) {
		this(isSync);
		this.forceRefresh = forceRefresh;
	}

	public UpdateMyCourses(boolean isSync) {
		// isSync selects both the base-class priority and the stored priority field: SYNC when
		// true, USER_FACING otherwise.
		super(isSync, "c", isSync ? Priority.SYNC : Priority.USER_FACING);
		priority = isSync ? Priority.SYNC : Priority.USER_FACING;
	}

	/**
	 * The delayed constructor without a flag always builds a non-sync, user-facing job.
	 */
	public UpdateMyCourses(int delay) {
		this(false, delay);
	}

	public UpdateMyCourses() {
		this(false);
	}

	public UpdateMyCourses(boolean isSync, int delay) {
		super(isSync, "c", isSync ? Priority.SYNC : Priority.USER_FACING, delay);
		priority = isSync ? Priority.SYNC : Priority.USER_FACING;

	}

	@Override
	public void onAdded() {
	}

	@Override
	protected void onSafeRun() {
		boolean success = false;
        int size = -1;

		try {

            long startTime = System.nanoTime();

			if (!StringUtils.isBlank(UdemyAPIConstants.bearerToken)) {
				boolean isTimeoutReached = Utils.isJobTimeoutReached(KEY_PREFIX, 1);
				if (isTimeoutReached || forceRefresh) {

			        MyCoursesRequest20 latestRequest = apiClient20.getMyCourses(1, 50);
                    MyCoursesRequest20 archivedRequest = apiClient20.getMyArchivedCourses(1, 50);

                    // Counts are capped at what loopMyCourses will fetch: 300 current (six pages
                    // of 50) and 100 archived (two pages). For example, 420 current and 30
                    // archived give a totalSize of 330.
                    int latestRequestSize = latestRequest.getCount() > 300 ? 300 : latestRequest.getCount();
                    int archivedRequestSize = archivedRequest.getCount() > 100 ? 100 : archivedRequest.getCount();

                    //total size is the number of latest requests + archived requests, each capped.
                    int totalSize =  latestRequestSize + archivedRequestSize;

					L.d("totalSize: " + totalSize);

                    List<Course> allCourses = latestRequest.getResults();
                    // allCourses is the current-page list extended in place with the archived
                    // page, so sort order runs on through both: with 50 current courses, the first
                    // archived one gets 50.
                    allCourses.addAll(archivedRequest.getResults());

                    int orderCount = 0;
                    for(Course course : allCourses) {
                        course.setSortOrder(orderCount);
                        orderCount++;
                    }

                    size = allCourses.size();

                    // With no courses at all, the job posts the zero-state event and returns
                    // without touching the database or posting MyCoursesUpdatedEvent.
                    if (latestRequestSize  == 0 && archivedRequestSize == 0) {
                        eventBus.post(new MyCoursesZeroStateEvent());
                        return;
                    }

                    long applicationReadyTime = System.nanoTime();
                    L.d("PERF api call took %.4f ms", ((applicationReadyTime - startTime) / 1000000.0));

                    //if the total size of my courses is more than the number we got in the first pages, we want to merge to our db, otherwise replace.
                    if (totalSize > allCourses.size()) {

                        // Example: 120 current and 10 archived courses give totalSize 130, which
                        // exceeds the 60 received, so the first pages are merged and current pages
                        // 2 and 3 are queued.
                        runSyncDbBlock(new MergeCoursesDbBlock(this, allCourses));
                        courses.addAll(allCourses);
                        success = true;
                        // loopMyCourses returns once the page tasks are submitted, so the event
                        // below and the offline thread can run before the later pages are saved.
                        loopMyCourses(latestRequestSize, archivedRequestSize, totalSize);
                        success = true;
                    } else {
                        runSyncDbBlock(new ReplaceCoursesDbBlock(this, allCourses));
                    }

                    long endTime = System.nanoTime();
                    long duration = (endTime - applicationReadyTime);
                    L.d("PERF writing to disk took %.4f ms", (duration / 1000000.0));

					eventBus.post(new MyCoursesUpdatedEvent(true, success, size));

                    Thread offlineThread = new Thread(new OfflineCoursesRunnable());
                    offlineThread.start();
				}
			}
		} catch (Throwable t) {

			L.e(t);
			// Failures that isNotAuth405Exception recognizes are logged without an event. Other
			// failures post a failed MyCoursesUpdatedEvent with the size reached so far, which is
			// -1 if the first fetches failed.
			if (!isNotAuth405Exception(t)) {
				eventBus.post(new MyCoursesUpdatedEvent(false, success, size));
			}
		}
	}

	/**
	 * Queues a GetCourse job for each id stored under DB_UPGRADE_OFFLINE_READY_COURSE_IDS,
	 * removing each id from the set as it goes. An emptied set deletes the key, and any leftover
	 * set is written back. A null or empty set also deletes the key, as does any error such as a
	 * non-numeric id; jobs queued before that error stay queued.
	 */
	class OfflineCoursesRunnable implements Runnable {
        private OfflineCoursesRunnable() {
        }

        @Override
        public void run() {
                SharedPreferences prefs = application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
                try {
                    if(prefs.contains(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS)) {
                        Set<String> offlineIDs = prefs.getStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, null);
                        if (offlineIDs != null) {
                            if(offlineIDs.size() > 0) {
                                Iterator<String> iter = offlineIDs.iterator();
                                while (iter.hasNext()) {
                                    String courseID = iter.next();
                                    jobExecuter.addJob(new GetCourse(Long.valueOf(courseID)));
                                    iter.remove();
                                }

                                if (offlineIDs.size() > 0) {
                                    prefs.edit().putStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, offlineIDs).commit();
                                } else {
                                    prefs.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
                                }

                            } else {
                                prefs.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
                            }
                        } else {
                            prefs.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
                        }
                    }
                } catch (Throwable t) {
                    L.e(t);
                    prefs.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
                }
        }
    }

	/**
	 * Pages are 50 courses. Current pages 2 to 6 cover up to 300 and only archived page 2 is
	 * fetched, up to 100. With 120 current courses, pages 2 and 3 are queued. The pool shuts
	 * down once the queued pages are done.
	 */
	public void loopMyCourses(long latestCoursePageSize, long archivedCoursePageSize, int totalSize ) {
		int i = 2;
		// Four threads fetch pages concurrently, so pages can finish and post events in any order;
		// sort order comes from the page number, not from arrival.
		ExecutorService executor = Executors.newFixedThreadPool(4);

		// i is the page number and offset the index of that page's first course; the i > 6 check
		// ends the loop after page 6.
		for(int offset = 50; offset < latestCoursePageSize; offset += 50, i++) {
			if(i > 6) {
				break;
			}
			MyCoursesPageTask task = new MyCoursesPageTask(i, false, totalSize);
			executor.submit(task);
		}

        i = 2;
        // The archived loop never goes past page 2, matching the cap of 100 archived courses.
        for(int offset = 50; offset < archivedCoursePageSize; offset += 50, i++) {
            if(i > 2) {
                break;
            }
            MyCoursesPageTask task = new MyCoursesPageTask(i, true, totalSize);
            executor.submit(task);
        }
        // shutdown lets the submitted tasks finish but does not wait for them, and it accepts no
        // new tasks.
        executor.shutdown();

	}

	public class MyCoursesPageTask implements Runnable {

        boolean archived = false;
        int page;
        int totalCount = 0;

		private MyCoursesPageTask(int pageNumber, boolean archived, int totalCount) {
            this.page = pageNumber;
            this.archived = archived;
            this.totalCount = totalCount;
        }

		@Override
		public void run() {
            try {
                MyCoursesRequest20 anotherRequest;
                if (archived) {
                    anotherRequest = apiClient20.getMyArchivedCourses(page, 50);
                } else {
                    anotherRequest = apiClient20.getMyCourses(page, 50);
                }

                List<Course> topLevelCoursesList = anotherRequest.getResults();
                // The page number sets the first sort order, so page 3 numbers its courses from
                // 100.
                int orderCount = (page - 1) * 50;

                for(Course course : topLevelCoursesList) {
                    course.setSortOrder(orderCount);
                    orderCount++;
                }

                if (topLevelCoursesList != null) {
                    // Locking on courses makes the append, the page's database write and the event
                    // happen one page at a time. Each event's size therefore counts the first
                    // pages added in onSafeRun plus every page saved so far.
                    synchronized(courses) {
                        courses.addAll(topLevelCoursesList);
                        runSyncDbBlock(new PageCoursesDbBlock(this, topLevelCoursesList));
                        // Page events pass false as their second argument; only the event from
                        // onSafeRun carries the success value.
                        eventBus.post(new MyCoursesUpdatedEvent(true, false, courses.size()));
                    }
                }
            } catch (Throwable t) {
                L.e(t);
            }
		}
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return !isNotAuth405Exception(throwable);
	}

	@Override
	protected void onCancel() {
	}
}
