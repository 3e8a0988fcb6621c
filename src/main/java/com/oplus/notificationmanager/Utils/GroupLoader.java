/*
 * Runs one optional Runnable on the AsyncTask background thread, then another on the main thread
 * once the first has returned, so the second can use what the first produced. A null Runnable is
 * skipped.
 */
package com.oplus.notificationmanager.Utils;

import android.os.AsyncTask;

public class GroupLoader extends AsyncTask<Void, Void, Void> {
    private Runnable mBackGroundRunnable;
    private Runnable mPostRunnable;

    /**
     * As with any AsyncTask, each instance can be executed only once.
     */
    public GroupLoader(Runnable backgroundRunnable, Runnable postRunnable) {
        this.mBackGroundRunnable = backgroundRunnable;
        this.mPostRunnable = postRunnable;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Runnable runnable = this.mBackGroundRunnable;
        if (runnable != null) {
            runnable.run();
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        Runnable runnable = this.mPostRunnable;
        if (runnable != null) {
            runnable.run();
        }
    }
}
