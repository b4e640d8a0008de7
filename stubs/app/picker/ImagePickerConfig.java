// Stand-in for the image picker library: the settings of the gallery picker.
package app.picker;

import java.io.Serializable;

public class ImagePickerConfig implements Serializable {
    public int mode;
    public int theme;
    public String language;
    public boolean showCamera;
    // Several images unless a caller asks for one.
    public boolean multipleMode = true;
    public String doneTitle;
    public String hintText;
    public int maxCount;
}
