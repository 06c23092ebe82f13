package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the Toasty library, which is not served: a plain Toast of the text. */
public class Toasty {
    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
