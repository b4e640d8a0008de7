package app.lifecycle;

import androidx.fragment.app.Fragment;

/**
 * A fragment that knows whether it is started, kept by VisibilityObserver.
 */
public class ForegroundFragment extends Fragment {
    public boolean started;

    public ForegroundFragment() {
        // Added in the constructor, so the observer sees every lifecycle event from creation on.
        getLifecycle().addObserver(new VisibilityObserver(this));
    }
}
