// Stand-in for com.ypyproductions.utils.DBListExcuteAction (the ypyproductions helper library is not
// served): a queue that runs database actions one at a time, in order, on one background thread.
package com.ypyproductions.utils;

import com.ypyproductions.task.IDBCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DBListExcuteAction {

    private static DBListExcuteAction instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBListExcuteAction");
        thread.setDaemon(true);
        return thread;
    });

    private DBListExcuteAction() {
    }

    public static synchronized DBListExcuteAction getInstance() {
        if (instance == null) {
            instance = new DBListExcuteAction();
        }
        return instance;
    }

    /**
     * Queues the action; it runs after every action queued before it. An action that throws is
     * reported on stderr and does not stop the ones after it.
     */
    public void queueAction(final IDBCallback action) {
        if (action == null) {
            return;
        }
        worker.execute(() -> {
            try {
                action.onAction();
            } catch (RuntimeException | Error e) {
                System.err.println("DBListExcuteAction: queued action failed: " + e);
                e.printStackTrace();
            }
        });
    }
}
