// Stand-in for the device's package-manager extension: super-firewall mode, OTA update info, migrated package names, app icons.
package android.content.pm;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.oplus.ota.OplusSystemUpdateInfo;

import java.util.HashMap;
import java.util.Map;

public class OplusPackageManager {
    private static final OplusPackageManager sInstance = new OplusPackageManager();
    private static final Map<String, String> sMigrated = new HashMap<>();
    private static volatile boolean sClosedSuperFirewall;
    private static volatile OplusSystemUpdateInfo sUpdateInfo = new OplusSystemUpdateInfo(0, false);
    private Context mContext;

    private OplusPackageManager() {
    }

    public OplusPackageManager(Context context) {
        mContext = context;
    }

    public static OplusPackageManager getOplusPackageManager(Context context) {
        return sInstance;
    }

    public void setClosedSuperFirewall(boolean closed) {
        sClosedSuperFirewall = closed;
    }

    public boolean isClosedSuperFirewall() {
        return sClosedSuperFirewall;
    }

    public void setSystemUpdateInfo(OplusSystemUpdateInfo info) {
        sUpdateInfo = info;
    }

    public OplusSystemUpdateInfo getSystemUpdateInfo() {
        return sUpdateInfo;
    }

    /** Records that a package was migrated (renamed) to another. */
    public void setMigMapping(String oldPkg, String newPkg) {
        synchronized (sMigrated) {
            sMigrated.put(oldPkg, newPkg);
        }
    }

    /** The package a migrated package now has (isMigrate false) or had (true); itself if none. */
    public String getMigMappingPkgName(boolean isMigrate, String pkg) {
        synchronized (sMigrated) {
            for (Map.Entry<String, String> e : sMigrated.entrySet()) {
                if (!isMigrate && e.getKey().equals(pkg)) {
                    return e.getValue();
                }
                if (isMigrate && e.getValue().equals(pkg)) {
                    return e.getKey();
                }
            }
        }
        return pkg;
    }

    /** The icon of an installed package, through the package manager of the context given. */
    public Drawable getApplicationIconCache(String pkg) throws PackageManager.NameNotFoundException {
        return mContext.getPackageManager().getApplicationIcon(pkg);
    }
}
