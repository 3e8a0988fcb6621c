package app.index;

/**
 * The log tag of the app index classes.
 */
public class AppLog {
    public static final String TAG = "AppIndex";
}
