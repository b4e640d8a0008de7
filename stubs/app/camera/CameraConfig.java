// Stand-in for the image picker library: the settings of one camera capture.
package app.camera;

import java.io.Serializable;

public class CameraConfig implements Serializable {
    public boolean returnResult;
    public int mode;
}
