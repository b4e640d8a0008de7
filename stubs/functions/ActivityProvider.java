// Stand-in for the image picker library: supplies the activity the picker starts from.
package functions;

public interface ActivityProvider {
    Object invoke();
}
