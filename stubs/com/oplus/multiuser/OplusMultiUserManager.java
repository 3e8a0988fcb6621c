// Stand-in for the device's multi-user service: user 999 is the app-clone system user.
package com.oplus.multiuser;

public class OplusMultiUserManager {
    private static final OplusMultiUserManager sInstance = new OplusMultiUserManager();

    public static OplusMultiUserManager getInstance() {
        return sInstance;
    }

    public boolean isMultiSystemUserId(int userId) {
        return userId == 999;
    }
}
