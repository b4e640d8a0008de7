/*
 * Hook through which a screen asks its host to open the image picker with a given config.
 */
package app.listeners;

import app.picker.ImagePickerConfig;

public interface ItemListener {
    void openPicker(ImagePickerConfig config);
}
