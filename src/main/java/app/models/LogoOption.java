/*
 * Holds one logo choice as a boxed resource id, which may be null.
 */
package app.models;

public final class LogoOption {
    public final Integer resId;

    public LogoOption(Integer resId) {
        this.resId = resId;
    }
}
