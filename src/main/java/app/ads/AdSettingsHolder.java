package app.ads;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appcheck.AppCheckToken;

import java.io.File;

/**
 * Process-wide ad state: isPurchased is set by billing and turns ads off; storageDir is where
 * stamped photos are written. Also receives the App Check token at start.
 */
public final class AdSettingsHolder implements OnSuccessListener<AppCheckToken> {
    public static boolean isPurchased = false;
    public static File storageDir;

    /**
     * Only logs that a token arrived; the token itself is neither stored nor passed on here.
     */
    @Override
    public final void onSuccess(AppCheckToken token) {
        android.util.Log.e("AppCheck", "token received");
    }
}
