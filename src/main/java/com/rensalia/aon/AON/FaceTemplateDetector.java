/*
 * Face template operations that run against the shared AON service reference inherited from
 * AONUnit. Callers first run init and prepareService so that the service field is set; otherwise
 * each query returns -1. The binder listener forwards service events to the registered
 * AONEventCallback, and with parameters it calls both overloads.
 */
package com.rensalia.aon.AON;

import android.content.Context;
import android.os.RemoteException;

import com.rensalia.aon.common.AONUnit;
import com.rensalia.aon.utils.IAONEventListener;
import com.rensalia.aon.utils.IAONService;
import com.rensalia.aon.utils.common.CVLog;
import com.rensalia.aon.utils.core.FaceInfo;

public class FaceTemplateDetector extends AONUnit{ 
    private AONEventCallback mAONEventCallback = null;
    /**
     * Binder listener whose calls arrive from the service; an event is dropped silently whenever
     * no callback is set.
     */
    private IAONEventListener aonlistener = new IAONEventListener.Stub() {
        @Override
        public void onEvent(int sensorType, int eventType) {
            CVLog.i("FaceTemplateDetector", "event=" + eventType);
            if (mAONEventCallback != null) {
                mAONEventCallback.onAONEvent(sensorType, eventType);
            }
        }

        @Override
        public void onEventParam(int sensorType, int eventType, FaceInfo data) {
            CVLog.i("FaceTemplateDetector", "[event=" + eventType);
            if (mAONEventCallback != null) {
                // The int overload runs first, then the Bundle overload with the FaceInfo extra
                // data, so a callback can rely on that order.
                mAONEventCallback.onAONEvent(sensorType, eventType);
                mAONEventCallback.onAONEvent(sensorType, data.getExtraData());
            }
        }
    };

    public FaceTemplateDetector(Context context) {
        super(context);
    }

    /**
     * Returns the service's count for this user and package, or -1 when no service is prepared or
     * the call throws; -1 therefore means both "unknown" and "failed", never a real count.
     */
    public int getEnrolledFaceCount(int userId, String appPackage) throws RemoteException {
        // Reads the field once into a local, so the null check and the call see the same reference
        // even if prepareService runs again meanwhile.
        IAONService service = this.service;
        if (service == null) return -1;
        try {
            int enrolledFaceNum = service.getEnrolledFaceCount(userId, appPackage);
            CVLog.d("FaceTemplateDetector", "enrolledFaceNum num = " + enrolledFaceNum + ", userId = " + userId);
            return enrolledFaceNum;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Asks the service to remove this user's templates for the package and returns its result;
     * like the count query, it returns -1 when the service is null or the call throws.
     */
    public int remove(int userId, String appPackage) throws RemoteException {
        CVLog.i("FaceTemplateDetector", "deleteTemplates");
        IAONService service = this.service;
        if (service == null) return -1;
        try {            return service.remove(userId, appPackage);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
