/*
 * Runs work on the Android main thread through one lazily created shared instance. The post method
 * queues a Runnable on a main-looper handler that is created on first use. The static executor
 * forwards each task to the executor held by the shared instance's HandlerHolder.
 */
package app.executor;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor {
	
	public final HandlerHolder handlerHolder;
	public static final ExecutorWrapper executor = new ExecutorWrapper();
	
	public MainThreadExecutor() {
		handlerHolder = new HandlerHolder();
	}
	
	
	public static volatile MainThreadExecutor	instance = null;
	
	
	/**
	 * Uses double-checked locking: the volatile field lets the fast path see a fully built
	 * instance, and the lock ensures that only one instance is ever created.
	 */
	public static MainThreadExecutor getInstance() {
		if (MainThreadExecutor.instance != null) {
			return MainThreadExecutor.instance;
		}
		
		synchronized (MainThreadExecutor.class) {
			if (MainThreadExecutor.instance == null) {
				MainThreadExecutor.instance = new MainThreadExecutor();
			}
		}
		return MainThreadExecutor.instance;
	}
	
	
	public void post(final Runnable runnable) {
		final HandlerHolder handlerHolder = this.handlerHolder;
		// The handler is checked again inside the lock so that two first callers build only one
		// handler.
		if (handlerHolder.handler == null) {
			synchronized (handlerHolder.lock) {
				if (handlerHolder.handler == null) {
					handlerHolder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
				}
			}
		}
		handlerHolder.handler.post(runnable);
	}
	
	
	public static final class ExecutorWrapper implements Executor {
		
		
		@Override
		public void execute(final Runnable runnable) {
			getInstance().handlerHolder.executor.execute(runnable);
		}
	}
	
	
}
