// Stand-in for the statistics SDK: an event upload goes nowhere from here, it is logged.
package k3;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class h_2 {
    public static void g(Context context, String tag, String eventId, Map<String, String> map) {
        Log.i("Statistics", tag + " " + eventId + " " + map);
    }
}
