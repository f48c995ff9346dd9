// Stand-in for the work library's database and its work spec table.
package workimpl;

import java.util.HashMap;

import model.WorkSpecRecord;

public final class WorkSpecStore {
    private final HashMap<String, WorkSpecRecord> specs = new HashMap<>();

    public WorkSpecStore specDao() {
        return this;
    }

    public synchronized void insertSpec(WorkSpecRecord spec) {
        specs.put(spec.id, spec);
    }

    public synchronized WorkSpecRecord findSpec(String id) {
        return specs.get(id);
    }
}
