// Stand-in for the device's AON face service (IAONService, bound as com.rensalia.aon/.AONService): enrolled face templates kept in memory.
package systemservice;

import com.rensalia.aon.utils.IAONService;

import java.util.HashMap;
import java.util.Map;

public class InMemoryFaceService extends IAONService.Stub {
    /** What getServerState answers while the service runs. */
    public static final int STATE_RUNNING = 0;

    private final Map<Integer, Integer> mFaceCounts = new HashMap<>();

    /** Forgets every face, as a freshly set-up device. */
    public synchronized void reset() {
        mFaceCounts.clear();
    }

    /** A face enrolled for a user, as the system's face settings do. */
    public synchronized void enroll(int userId) {
        mFaceCounts.merge(userId, 1, Integer::sum);
    }

    @Override
    public int getServerState() {
        return STATE_RUNNING;
    }

    @Override
    public synchronized int getEnrolledFaceCount(int userId, String pkg) {
        return mFaceCounts.getOrDefault(userId, 0);
    }

    /** Removes the user's face templates; 0 when done. */
    @Override
    public synchronized int remove(int userId, String pkg) {
        mFaceCounts.remove(userId);
        return 0;
    }
}
