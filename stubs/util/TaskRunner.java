// Stand-in for the house-ad library's shared background runner.
package util;

import java.util.concurrent.Executor;

import common.OneShotTask;

public class TaskRunner implements Executor {
    public static final TaskRunner shared = new TaskRunner();

    @Override
    public void execute(Runnable task) {
        OneShotTask.execute(task);
    }
}
