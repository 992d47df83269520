/*
 * Names a job group with a timeout and owns the list of JobBuilder entries made through addJob,
 * each of which links back to this definition.
 */
package abcd;

import java.util.ArrayList;
import java.util.List;

public class JobDefinition {
    private String name;
    private long timeoutMillis;
    private List<JobBuilder> jobs;

    public JobDefinition(String name, long timeout) {
        super();
        this.jobs = new ArrayList<>();
        this.name = name;
        this.timeoutMillis = timeout;
    }

    public List<JobBuilder> getJobs() {
        return this.jobs;
    }

    public String getName() {
        return this.name;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    /**
     * Appends the new builder to the same list that getJobs returns.
     */
    public JobBuilder addJob() {
        JobBuilder job = new JobBuilder(this);
        this.jobs.add(job);
        return job;
    }
}
