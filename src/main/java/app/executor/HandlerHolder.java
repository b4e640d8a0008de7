package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main-thread handler, built lazily under lock, and a small pool for background work.
 */
public final class HandlerHolder {
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * volatile, so a handler set by one thread is seen by the others without taking the lock.
     */
    public volatile Handler handler;

    public static Handler createHandler(Looper looper) {
        return new Handler(looper);
    }
}
