// Stand-in for an ads SDK internal (not served by any registry): a task run for a scheduler.
package app.tasks;

import m4.yp;

public class w_2 implements Runnable {
    private final Runnable task;

    public w_2(yp scheduler, Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
