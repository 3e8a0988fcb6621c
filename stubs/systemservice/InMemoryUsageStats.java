// Stand-in for the device's usage-stats service (IUsageStatsManager): usage events kept in memory.
package systemservice;

import android.app.usage.IUsageStatsManager;
import android.app.usage.UsageEvents;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps reported usage events in memory with each one's user, and answers a query with copies of
 * that user's events in [begin, end), sorted by timestamp.
 */
public class InMemoryUsageStats extends IUsageStatsManager.Default {
    private final List<UsageEvents.Event> mEvents = new ArrayList<>();
    private final List<Integer> mUserIds = new ArrayList<>();

    /** Forgets every event. */
    public synchronized void reset() {
        mEvents.clear();
        mUserIds.clear();
    }

    /** Records an event of a package (its uid tells the user), e.g. 12, a notification that interrupted. */
    public synchronized void reportEvent(String pkg, int uid, int eventType, long timeMillis) {
        UsageEvents.Event event = new UsageEvents.Event(eventType, timeMillis);
        event.mPackage = pkg;
        mEvents.add(event);
        mUserIds.add(UserHandle.getUserId(uid));
    }

    @Override
    public synchronized UsageEvents queryEventsForUser(long beginTime, long endTime, int userId, String callingPackage) {
        List<UsageEvents.Event> found = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (int i = 0; i < mEvents.size(); i++) {
            UsageEvents.Event event = mEvents.get(i);
            if (mUserIds.get(i) == userId && event.getTimeStamp() >= beginTime && event.getTimeStamp() < endTime) {
                found.add(new UsageEvents.Event(event));
                packages.add(event.getPackageName());
            }
        }
        found.sort((a, b) -> Long.compare(a.getTimeStamp(), b.getTimeStamp()));
        return new UsageEvents(found, packages.toArray(new String[0]));
    }
}
