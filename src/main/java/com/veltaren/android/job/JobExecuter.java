/*
 * Owns the app's singleton job queue. Each added job is injected from the object graph, so its
 * @Inject fields are ready when it runs.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.BaseJob;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.di.DependencyInjector;
import com.veltaren.android.UdemyApplication;

public class JobExecuter {

    private final JobManager jobManager;

    public JobExecuter(UdemyApplication application) {
        jobManager = new JobManager(application, new Configuration.Builder(application)
                .injector(new DependencyInjector() {
                    @Override
                    public void inject(BaseJob job) {
                        // This works only if the job's class is listed in UdemyModule's injects.
                        UdemyApplication.getObjectGraph().inject(job);
                    }
                }).build());
    }

    public void addJob(Job job) {
        jobManager.addJob(job);
    }
}
