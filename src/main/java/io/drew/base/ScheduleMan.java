/*
 * Each task is a main-thread Runnable kept in a map under a rising id until it runs or is
 * unscheduled; its callback receives the seconds actually elapsed.
 */
package io.drew.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Runs tasks once on the main thread after a delay; an id returned by scheduleOnce cancels it.
 */
public class ScheduleMan {
    private static final ScheduleMan s_instance = new ScheduleMan();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> tasks = new SparseArray<>();
    private int lastId = 0;

    public static ScheduleMan getInstance() {
        return s_instance;
    }

    public int scheduleOnce(long delayMs, IUpdate update) {
        // Ids start at 1 and only increase, so none is reused.
        final int id = ++lastId;
        final long start = SystemClock.uptimeMillis();
        // The task drops its own entry before calling back, so unscheduling a finished id does
        // nothing; with a 1500 ms delay the update gets about 1.5.
        Runnable task = () -> {
            tasks.remove(id);
            update.update((SystemClock.uptimeMillis() - start) / 1000f);
        };
        tasks.put(id, task);
        handler.postDelayed(task, delayMs);
        return id;
    }

    public void unschedule(int id) {
        Runnable task = tasks.get(id);
        if (task != null) {
            handler.removeCallbacks(task);
            tasks.remove(id);
        }
    }

    public interface IUpdate {
        void update(float dt);
    }
}
