// Stand-in for Firebase Realtime Database's annotations.NotNull.
package com.google.firebase.database.annotations;

public @interface NotNull {
}
