/*
 * Immutable size choice: a display label plus the text size and logo size it applies.
 */
package app.models;

public final class SizeOption {
    public final String label;
    public final int textSize;
    public final int logoSize;

    public SizeOption(String label, int textSize, int logoSize) {
        this.label = label;
        this.textSize = textSize;
        this.logoSize = logoSize;
    }
}
