package app.listeners;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * The colour picker dialog's two calls, handed on as onColorSelected and onCancelled.
 */
public interface ColorSelectionListener extends ColorPickerDialogListener {
    void onColorSelected(int color);

    void onCancelled();

    /**
     * dialogId is dropped in both calls, so one implementer cannot tell two picker dialogs apart.
     */
    @Override
    default void onColorSelected(int dialogId, int color) {
        onColorSelected(color);
    }

    @Override
    default void onDialogDismissed(int dialogId) {
        onCancelled();
    }
}
