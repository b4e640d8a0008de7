/*
 * Keeps the host fragment's started flag in step with its lifecycle: true from ON_START and false
 * from ON_STOP.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that tracks whether the host is started.
 */
public final class VisibilityObserver implements LifecycleEventObserver {
    public final ForegroundFragment host;

    public VisibilityObserver(ForegroundFragment host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // All other events, including ON_RESUME and ON_DESTROY, leave the flag unchanged.
        if (event == Lifecycle.Event.ON_START) {
            this.host.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.host.started = false;
        }
    }
}
