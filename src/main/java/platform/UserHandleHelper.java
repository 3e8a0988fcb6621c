package platform;

import android.os.UserHandle;

/**
 * User ids and handles; targetUser is the user a service is bound for (the current user).
 */
public class UserHandleHelper {
    public static final int targetUser = UserHandle.USER_CURRENT;

    public static int getUserId(int uid) {
        return UserHandle.getUserId(uid);
    }

    public static UserHandle toUserHandle(int userId) {
        return UserHandle.of(userId);
    }
}
