// Stand-in for Firebase Realtime Database's DatabaseReference (root only): the tree is the JSON
// file named by the system property firebase.database.json; without it the database is offline.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    DatabaseReference() {
    }

    /** Offline: no answer at all, as a real read waits for a connection. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        String file = System.getProperty("firebase.database.json");
        if (file == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // The file is read on the caller's thread; Firebase reads off it.
            Object tree = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
            main.post(() -> listener.onDataChange(new DataSnapshot(tree)));
        } catch (IOException | JSONException e) {
            main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
        }
    }
}
