/*
 * Empty Firebase Realtime Database model that ignores any properties it does not declare.
 */
package app.watermark;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public final class FirebaseRecord {

    public FirebaseRecord() {
    }
}
