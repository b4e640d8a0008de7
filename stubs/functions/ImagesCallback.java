// Stand-in for the image picker library: the callback that receives the picked images.
package functions;

public interface ImagesCallback {
    Object onImagesReceived(Object images);
}
