package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.env.CoreEnv;

/**
 * The app's small settings store (preferences file "ymyy_sp"), opened once on the application
 * context; the keyboard monitor keeps the last keyboard height in it.
 */
public final class DialogManager {
    private static DialogManager instance;

    public final SharedPreferences sharedPreferences;

    private DialogManager(Context context) {
        this.sharedPreferences = context.getSharedPreferences("ymyy_sp", Context.MODE_PRIVATE);
    }

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager(CoreEnv.application);
        }
        return instance;
    }
}
