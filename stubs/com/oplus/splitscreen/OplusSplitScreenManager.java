// Stand-in for the device's split-screen manager: this host runs no split screen.
package com.oplus.splitscreen;

public class OplusSplitScreenManager {
    private static final OplusSplitScreenManager INSTANCE = new OplusSplitScreenManager();

    public static OplusSplitScreenManager getInstance() {
        return INSTANCE;
    }

    public boolean isInSplitScreenMode() {
        return false;
    }
}
