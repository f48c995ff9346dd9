// Stand-in for the work library's stored work spec: id, worker class and constraints.
package model;

public final class WorkSpecRecord {
    public final String id;
    public final String workerClassName;
    public boolean requiresNetwork;
    public boolean requiresCharging;

    public WorkSpecRecord(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }
}
