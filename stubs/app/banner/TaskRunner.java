// Stand-in for the analytics runtime's runnable that runs one job on its target.
package app.banner;

public final class TaskRunner implements Runnable {
    public final int kind;
    public Object target;

    public TaskRunner(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((TriggerRegistrar) target).registerTriggers();
                break;
        }
    }
}
