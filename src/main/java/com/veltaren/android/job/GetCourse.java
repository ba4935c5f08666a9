/*
 * Background job that fetches one course by id over the network and saves its details into the
 * course table.
 */
package com.veltaren.android.job;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.CourseModel;

import javax.inject.Inject;

public class GetCourse extends UdemyBaseJob {

    /**
     * These fields are transient, so a persisted job leaves them out; the job queue's injector
     * fills them in.
     */
    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    transient CourseModel courseModel;
    private final Long courseId;

    public GetCourse(Long courseId) {
        super(true, Priority.SYNC);
        this.courseId = courseId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        courseModel.save(apiClient.getCourse(courseId));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A 405 ends the job; any other failure asks the queue to run it again.
        return !isNotAuth405Exception(throwable);
    }

    @Override
    protected void onCancel() {
    }
}
