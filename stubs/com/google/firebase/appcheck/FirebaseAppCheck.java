// Stand-in for Firebase App Check: issues a random one-hour token once a provider factory is installed.
package com.google.firebase.appcheck;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

import java.util.UUID;

public class FirebaseAppCheck {
    private static final FirebaseAppCheck instance = new FirebaseAppCheck();
    private PlayIntegrityAppCheckProviderFactory factory;
    private AppCheckToken token;

    public static FirebaseAppCheck getInstance() {
        return instance;
    }

    public void installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory factory) {
        this.factory = factory;
        token = null;
    }

    /** Keeps an unexpired token unless forceRefresh; fails while no factory is installed. */
    public Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        TaskCompletionSource<AppCheckToken> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (factory == null) {
                source.setException(new IllegalStateException("No AppCheckProvider installed."));
                return;
            }
            long now = System.currentTimeMillis();
            if (forceRefresh || token == null || token.getExpireTimeMillis() <= now) {
                // The token is a random UUID, valid for one hour and made locally, whereas the
                // real App Check gets its token from the installed provider's attestation.
                token = new AppCheckToken(UUID.randomUUID().toString(), now + 60 * 60 * 1000L);
            }
            source.setResult(token);
        });
        return source.getTask();
    }
}
