/*
 * Uses the same pattern of chainable setters that each return this; the title and button text are
 * string resource ids, while the message is a plain string.
 */
package library.dialog.alert.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with one button; its type shows as its icon (0: information).
 */
public class InfoDialog extends AlertDialog {

    public interface OnButtonClickListener {
        void onClick(InfoDialog dialog);
    }

    public InfoDialog(Context context) {

        super(context);
    }

    public InfoDialog withType(int type) {

        // Any type other than 0 gets the alert icon, for example withType(1) or withType(-1).
        setIcon(type == 0 ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
        return this;
    }

    public InfoDialog withCancelable(boolean cancelable) {

        // false keeps the back key and touches outside the dialog from cancelling it.
        setCancelable(cancelable);
        return this;
    }

    public InfoDialog withTitle(int title) {

        setTitle(title);
        return this;
    }

    public InfoDialog withMessage(String message) {

        setMessage(message);
        return this;
    }

    public InfoDialog withButton(int text, final OnButtonClickListener listener) {

        // The id is resolved to text at call time; only the positive slot is used, so there is at
        // most one button.
        setButton(BUTTON_POSITIVE, getContext().getString(text), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(InfoDialog.this);
            }
        });
        return this;
    }
}
