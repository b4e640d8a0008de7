package app.callbacks;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Collections;

import functions.ImagesCallback;

/**
 * Hands the picker's activity result to an ImagesCallback target; a target of the wrong type
 * fails with ClassCastException on the first call.
 */
public final class CallbackAdapter implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object value) {
        ImagesCallback callback = (ImagesCallback) this.target;
        ActivityResult result = (ActivityResult) value;
        Intent data = result.getData();
        // The extra key must match the one the sender used. A missing Intent or extra becomes the
        // shared empty list, so the callback never receives null.
        Object images = data != null ? data.getParcelableArrayListExtra("selectedImages") : null;
        callback.onImagesReceived(images == null ? Collections.emptyList() : images);
    }
}
