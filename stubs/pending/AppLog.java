// Temporary placeholder for the missing app.index.AppLog (Do Not Disturb part); delete when the real class lands.
package app.index;

class AppLog {
    static final String TAG = "AppIndex";
}
