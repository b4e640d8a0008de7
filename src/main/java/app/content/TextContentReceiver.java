/*
 * Inserts pasted or dropped clip content into a TextView's editable text, and leaves content from
 * the keyboard to the platform's default handling. Each clip item becomes text, styled or plain as
 * the request flags ask. The first non-null item replaces the current selection, and each later
 * one is appended after a newline at the cursor.
 */
package app.content;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public final class TextContentReceiver implements OnReceiveContentListener {

    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat content) {
        // The content is only formatted and logged when debug logging is enabled for this tag.
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + content);
        }
        // Returning the content unconsumed hands insertions from the input method back to the
        // default receiver.
        if (content.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            return content;
        }
        ClipData clip = content.getClip();
        int flags = content.getFlags();
        // The view must be a TextView whose text is Editable, or these casts throw.
        TextView textView = (TextView) view;
        Editable text = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean replaced = false;
        for (int i = 0;
                i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence itemText = (flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0 ? item.coerceToText(context) : item.coerceToStyledText(context);
            // Plain-text requests drop any styling spans
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0 && itemText instanceof Spanned) {
                itemText = itemText.toString();
            }
            if (itemText != null) {
                if (!replaced) {
                    // Selection bounds are ordered and clamped at zero. A backward selection from
                    // 7 to 3 gives start 3 and end 7, and a missing selection (-1) gives 0 for
                    // both.
                    int start = Math.max(0, Math.min(Selection.getSelectionStart(text), Selection.getSelectionEnd(text)));
                    int end = Math.max(0, Math.max(Selection.getSelectionStart(text), Selection.getSelectionEnd(text)));
                    // The cursor is collapsed to the end first, so after the replace it sits past
                    // the inserted text, where later items are appended.
                    Selection.setSelection(text, end);
                    text.replace(start, end, itemText);
                    replaced = true;
                } else {
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), itemText);
                }
            }
        }
        // Null tells the caller that this code consumed the whole payload.
        return null;
    }
}
