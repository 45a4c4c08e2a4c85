/*
 * A static slot for one Activity; get returns whatever set last stored, or null before any set.
 */
package a;

import android.app.Activity;

/**
 * Holds the activity the game runs in; the game sets it before it calls Privacy.
 */
public class CurrentActivity {
    private static Activity sActivity;

    public static Activity get() {
        return sActivity;
    }

    public static void set(Activity activity) {
        sActivity = activity;
    }
}
