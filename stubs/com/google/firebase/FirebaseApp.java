// Stand-in for Firebase's FirebaseApp: the one default app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    /**
     * Context is ignored and null is never returned; Firebase reads options from resources and can
     * return null.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
