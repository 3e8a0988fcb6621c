/*
 * Base class that ties a feature unit to the process-wide AONManager. The order of use is init to
 * start binding, then, once connected, prepareService on a worker thread to copy the manager's
 * service reference into the protected field that subclasses call. Because every unit shares one
 * manager, destroy releases the binding for all of them.
 */
package com.rensalia.aon.common;

import android.content.Context;
import android.os.Looper;

import com.rensalia.aon.core.AONManager;
import com.rensalia.aon.utils.IAONService;
import com.rensalia.aon.utils.common.CVLog;

public abstract class AONUnit {
    private AONManager mAONManager;
    protected IAONService service = null;

    /**
     * True on any thread other than the main looper's thread.
     */
    private boolean checkInWorkThread() {
        return Thread.currentThread() != Looper.getMainLooper().getThread();
    }

    /**
     * The context is ignored here; it is taken again by init.
     */
    protected AONUnit(Context context) {
    }

    /**
     * Only logs when called on the main thread; the work still goes ahead.
     */
    public void checkThread() {
        if (!checkInWorkThread()) {
            CVLog.e("AONUnit", "detect should do in work thread");
        }
    }

    /**
     * Releases the shared singleton, which unbinds the service and clears the connection callbacks
     * for every unit, not only this one.
     */
    public void destroy() {
        if (this.mAONManager != null) {
            this.mAONManager.release();
            this.mAONManager = null;
        }
    }

    /**
     * A null context returns early and leaves the manager unset, so a later prepareService returns
     * 12289.
     */
    public void init(Context context, ConnectionCallback commonServiceConnectedCallback) {
        if (context == null) {
            CVLog.e("AONUnit", "init context is null ");
            return;
        }
        CVLog.i("AONUnit", "init");
        this.mAONManager = AONManager.getInstance();
        this.mAONManager.init(context, commonServiceConnectedCallback);
    }

    /**
     * Returns 0 once a service reference is held, or 12289 when init was never called or the
     * binding has not connected yet; it can be retried after the connection callback fires.
     */
    public int prepareService() {
        checkThread();
        if (this.mAONManager == null) {
            CVLog.e("AONUnit", "mAONManager == null");
            return 12289;
        }
        this.service = this.mAONManager.getAONService();
        CVLog.e("AONUnit", "prepareService: this.service " + this.service);
        if (this.service == null) {
            CVLog.e("AONUnit", "Bind service Failed.");
            return 12289;
        }
        return 0;
    }
}
