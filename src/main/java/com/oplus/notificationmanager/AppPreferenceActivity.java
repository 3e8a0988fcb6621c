/*
 * Hosts a single per-app preference fragment whose type a subclass chooses from arguments parsed
 * out of the launch intent. onCreate parses the arguments, reuses a fragment restored under
 * FRAGMENT_TAG or asks getFragmentFor for a new one, hands it the intent and shows it. onNewIntent
 * re-parses the arguments and passes the new intent to the same fragment.
 */
package com.oplus.notificationmanager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.BasePreferenceFragment;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.app.AppPreferenceFragment;

public abstract class AppPreferenceActivity extends BasePreferenceActivity {
    private static final String TAG = AppPreferenceActivity.class.getSimpleName();

    private static final String FRAGMENT_TAG = "AppPreferenceFragment";

    /**
     * Private, so it is separate from BasePreferenceActivity's protected mFragment.
     */
    private AppPreferenceFragment mFragment;
    private FragmentArgs mArgs;

    protected abstract AppPreferenceFragment getFragmentFor(FragmentArgs args);

    protected final FragmentArgs getArgs() {
        return mArgs;
    }

    private AppPreferenceFragment getFragment() {
        return mFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager still holds the old fragment under FRAGMENT_TAG,
        // and reusing it keeps that fragment's state.
        mFragment = (AppPreferenceFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        // Arguments must be parsed before getFragmentFor, which reads them through getArgs.
        setArgs(getIntent());
        // Only a restored fragment is reached here; on a fresh start this just logs. A restored
        // fragment therefore gets onNewIntentReceived twice.
        notifyFragment(getIntent());
        setContentView(R.layout.activity_app_notification_setting);
        if (mFragment == null) {
            mFragment = getFragmentFor(getArgs());
        }
        notifyFragment(getIntent());
        // Committing under FRAGMENT_TAG is what lets the lookup above find the fragment after
        // recreation.
        replaceFragment(getFragment());
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), getLogKey() + "onCreate");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setArgs(intent);
        notifyFragment(intent);
        notifyFragmentOnNewIntent(intent);
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), getLogKey() + "onNewIntent");
        }
    }

    private void notifyFragment(Intent intent) {
        BasePreferenceFragment f = getFragment();
        if (f != null) {
            f.onNewIntentReceived(this, intent);
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(getLogTag(), getLogKey() + "notifyFragment: mFragment is null");
            }
        }
    }

    private void notifyFragmentOnNewIntent(Intent intent) {
        BasePreferenceFragment f = getFragment();
        if (f != null) {
            f.onFragmentNewIntent(this, intent);
        }
    }

    private void replaceFragment(AppPreferenceFragment f) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, f, FRAGMENT_TAG)
                .commit();
    }

    private void setArgs(Intent intent) {
        mArgs = FragmentArgs.createFromIntent(this, intent);
    }

    protected String getLogTag() {
        return TAG;
    }

    /**
     * Gives "null" when no arguments have been parsed.
     */
    String getLogKey() {
        return "" + getArgs();
    }

}
