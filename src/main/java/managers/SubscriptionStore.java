package managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the "remove ads" subscription flag in its own preferences file.
 */
public final class SubscriptionStore {
    public final SharedPreferences prefs;

    public SubscriptionStore(Context context) {
        prefs = context.getSharedPreferences("subscription", Context.MODE_PRIVATE);
    }

    public void setSubscribed(boolean subscribed) {
        // apply writes asynchronously, unlike setPurchased's commit, so the value may reach disk
        // after this returns.
        prefs.edit().putBoolean("subscribed", subscribed).apply();
    }
}
