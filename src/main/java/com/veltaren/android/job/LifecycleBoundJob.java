/*
 * Base for jobs that run in a named group and implement onSafeRun instead of onRun. It also offers
 * a helper that runs database work in one transaction.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.Params;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.CourseModel;

public abstract class LifecycleBoundJob extends UdemyBaseJob {

    public LifecycleBoundJob(boolean isSync, String group, Priority priority) {
        this(isSync, group, priority, 0);
    }

    public LifecycleBoundJob(boolean isSync, String group, Priority priority, int delay) {
        // The job queue runs the jobs of one group one at a time. isSync here makes the job wait
        // for a network connection.
        super(new Params(priority.value).setRequiresNetwork(isSync).groupBy(group).delayInMs(delay));
    }

    @Override
    public final void onRun() {
        onSafeRun();
    }

    protected abstract void onSafeRun();

    /**
     * Runs the block on the calling thread, in one database transaction.
     */
    protected void runSyncDbBlock(CourseModel.DbBlock block) {
        UdemyApplication.getObjectGraph().get(CourseModel.class).runInTransaction(block);
    }
}
