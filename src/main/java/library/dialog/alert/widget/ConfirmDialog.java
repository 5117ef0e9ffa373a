/*
 * Extends AlertDialog with chainable setters that each return this, so a caller can build and show
 * the dialog in one expression. Each button method wraps the caller's listener in a
 * DialogInterface.OnClickListener that passes this ConfirmDialog on, dropping the button index.
 */
package library.dialog.alert.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * A yes/no dialog whose buttons hand the dialog to their listeners.
 */
public class ConfirmDialog extends AlertDialog {

    public interface OnPositiveClickListener {
        void onClick(ConfirmDialog dialog);
    }

    public interface OnNegativeClickListener {
        void onClick(ConfirmDialog dialog);
    }

    public ConfirmDialog(Context context) {

        super(context);
    }

    public ConfirmDialog withMessage(String message) {

        setMessage(message);
        return this;
    }

    public ConfirmDialog withIcon(Drawable icon) {

        setIcon(icon);
        return this;
    }

    public ConfirmDialog withPositiveButton(String text, final OnPositiveClickListener listener) {

        // AlertDialog dismisses itself after a button click, so the listener does not need to.
        setButton(BUTTON_POSITIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ConfirmDialog.this rather than the dialog argument, so the listener receives the
                // typed dialog.
                listener.onClick(ConfirmDialog.this);
            }
        });
        return this;
    }

    public ConfirmDialog withNegativeButton(String text, final OnNegativeClickListener listener) {

        // Calling this again with the same constant replaces the earlier negative button.
        setButton(BUTTON_NEGATIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(ConfirmDialog.this);
            }
        });
        return this;
    }
}
