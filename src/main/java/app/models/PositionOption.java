/*
 * Immutable pairing of a position's display name with its icon resource id.
 */
package app.models;

public final class PositionOption {
    public final String name;
    public final int iconRes;

    public PositionOption(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
