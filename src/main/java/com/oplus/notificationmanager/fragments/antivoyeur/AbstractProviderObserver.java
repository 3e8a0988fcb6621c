/*
 * Wraps a ContentObserver so subclasses only supply a URI, a key and an onChange reaction.
 * register asks getKey first and then getUri, so a subclass's getUri may read mKey. It builds the
 * observer on the subclass's Handler or a main-looper Handler and routes each change to onChange.
 * mHasRegister makes repeated register calls do nothing and lets unRegister act only after a
 * successful register.
 */
package com.oplus.notificationmanager.fragments.antivoyeur;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;

/**
 * 监听Provider的抽象类，供子类进行擦类的DataObserver的相关操作
 *
 * @hide
 */
public abstract class AbstractProviderObserver {
    protected final String TAG = "AbstractProviderObserver";
    protected Uri mUri;
    protected String mKey;
    private ContentObserver mObserver;
    private boolean mHasRegister;

    protected abstract Uri getUri(Context context);
    protected abstract String getKey();

    /**
     * 子类可以重写此方法传入指定的Handler
     *
     * @return Handler
     */
    protected Handler getHandler() {
        return null;
    }

    /**
     * The default reaction only logs, and only when FeatureOption.DEBUG is set; subclasses
     * override it to act on changes.
     */
    protected void onChange() {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "warning:default implementation:onChange");
        }
    }

    /**
     * 注册DataObserver，始终注册到当前用户（-2 即 UserHandle.USER_CURRENT）
     *
     * @param context Context
     * @param userId 未使用
     */
    public void register(Context context, int userId) {
        if (!mHasRegister) {
            mKey = getKey();
            mUri = getUri(context);
            // A null URI returns before mHasRegister is set, so a later register call tries again.
            if (mUri == null) {
                return;
            }
            Handler handler = getHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The observer is created once and reused, so register after unRegister attaches the
            // same instance again.
            if (mObserver == null) {
                mObserver = new ContentObserver(handler) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        AbstractProviderObserver.this.onChange();
                    }
                };
            }
            // Passing false for notifyForDescendants means changes reported on child URIs of mUri
            // are not delivered.
            context.getContentResolver().registerContentObserver(mUri, false, mObserver, -2);
            mHasRegister = true;
        }
    }

    public void unRegister(Context context) {
        if (mHasRegister && mObserver != null) {
            context.getContentResolver().unregisterContentObserver(mObserver);
            mHasRegister = false;
        }
    }
}
