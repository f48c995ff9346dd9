// Stand-in for the house-ad library's background task queue.
package common;

public class TaskQueue {
    public void submit(Runnable task) {
        OneShotTask.execute(task);
    }
}
