/*
 * Immutable pair of a font's display name and its asset path.
 */
package app.models;

public final class FontOption {
    public final String name;
    public final String assetPath;

    public FontOption(String name, String assetPath) {
        this.name = name;
        this.assetPath = assetPath;
    }
}
