// Stand-in for the device's face service (com.rensalia.aon/.AONService, IAONService): enrolled face templates per user and package, kept in memory.
package systemservice;

import android.app.ActivityThread;
import android.app.Application;
import android.provider.Settings;

import com.rensalia.aon.utils.IAONService;

import java.util.HashMap;
import java.util.Map;

public class InMemoryFaceService extends IAONService.Stub {
    /** The component the app binds (AONManager). */
    public static final String PACKAGE = "com.rensalia.aon";
    public static final String CLASS = "com.rensalia.aon.AONService";
    private static final int STATE_RUNNING = 1;
    private static final int RESULT_OK = 0;
    private static final int RESULT_NO_TEMPLATE = -1;
    /** Where the device tells apps whether the user has a face enrolled. */
    private static final String FACE_ENROLLED = "key_face_templates_enrolled";

    private final Map<String, Integer> mTemplates = new HashMap<>();

    private static String key(int userId, String pkg) {
        return userId + "|" + pkg;
    }

    /** Enrolls one more face of the user for the package, as the face settings screen does. */
    public synchronized void enroll(int userId, String pkg) {
        mTemplates.merge(key(userId, pkg), 1, Integer::sum);
        announce(userId);
    }

    public synchronized void reset() {
        mTemplates.clear();
    }

    @Override
    public int getServerState() {
        return STATE_RUNNING;
    }

    @Override
    public synchronized int getEnrolledFaceCount(int userId, String pkg) {
        return mTemplates.getOrDefault(key(userId, pkg), 0);
    }

    /** Removes all the user's templates for the package: 0 when some were removed. */
    @Override
    public synchronized int remove(int userId, String pkg) {
        if (mTemplates.remove(key(userId, pkg)) == null) {
            return RESULT_NO_TEMPLATE;
        }
        announce(userId);
        return RESULT_OK;
    }

    private void announce(int userId) {
        boolean enrolled = mTemplates.keySet().stream().anyMatch(k -> k.startsWith(userId + "|"));
        Application app = ActivityThread.currentApplication();
        if (app != null) {
            Settings.Secure.putIntForUser(app.getContentResolver(), FACE_ENROLLED, enrolled ? 1 : 0, userId);
        }
    }
}
