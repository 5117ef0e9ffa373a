/*
 * Builds a Toast around a plain TextView in place of the system toast layout, so its whole look is
 * set here in code.
 */
package library.toast.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts in the library's own look: white text on a dark grey box.
 */
public class CustomToast {

    public static Toast makeText(Context context, String text, int duration) {

        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xE0333333);
        // These values are raw pixels, so the box's size in dp changes with screen density.
        view.setPadding(32, 16, 32, 16);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeDefaultText(Context context, String text) {

        // Uses LENGTH_SHORT; a caller that needs another duration calls makeText.
        return makeText(context, text, Toast.LENGTH_SHORT);
    }
}
