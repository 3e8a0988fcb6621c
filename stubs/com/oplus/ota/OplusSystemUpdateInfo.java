// Stand-in for the device's OTA record: the last system update's type (1 or 3 for an OTA) and result.
package com.oplus.ota;

public class OplusSystemUpdateInfo {
    private final int mUpdateType;
    private final boolean mUpdateSucc;

    public OplusSystemUpdateInfo(int updateType, boolean updateSucc) {
        mUpdateType = updateType;
        mUpdateSucc = updateSucc;
    }

    public int getUpdateType() {
        return mUpdateType;
    }

    public boolean isUpdateSucc() {
        return mUpdateSucc;
    }
}
