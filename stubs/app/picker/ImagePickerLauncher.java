// Stand-in for the image picker library: starts ImagePickerActivity with a config.
package app.picker;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import java.io.Serializable;

import functions.ActivityProvider;

public class ImagePickerLauncher {
    private final ActivityProvider provider;
    private final ActivityResultLauncher<Intent> launcher;

    public ImagePickerLauncher(ActivityProvider provider, ActivityResultLauncher<Intent> launcher) {
        this.provider = provider;
        this.launcher = launcher;
    }

    // config is an ImagePickerConfig (gallery) or a CameraConfig (one photo).
    public void launch(Object config) {
        Intent intent = new Intent((Context) provider.invoke(), ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_CONFIG, (Serializable) config);
        launcher.launch(intent);
    }
}
