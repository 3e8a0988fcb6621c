/*
 * Main notification-center screen: it shows NotificationCenterFragment and calls
 * BaseSelfFinishActivity at several lifecycle points. On tablets, a back press from a launch
 * flagged as coming from the main settings page sends the task to the background and finishes the
 * activity.
 */
package com.oplus.notificationmanager;

import android.content.Intent;
import android.os.Bundle;

import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.antivoyeur.BaseSelfFinishActivity;
import com.oplus.notificationmanager.fragments.main.NotificationCenterFragment;

import intent.IntentUtils;

public class NotificationCenterActivity extends BaseAppListPreferenceActivity {

    private static final String FRAGMENT_TAG = "NotificationCenterFragment";
    private static final String SETTINGS_OPLUS_FROM_MAIN_PAGE = ":settings:oplus_from_main_page";

    @Override
    public void onBackPressed() {
        // The flag is false when the extra is missing, so plain launches use normal back handling.
        boolean isFromMainPage = IntentUtils.getBooleanExtra(getIntent(), SETTINGS_OPLUS_FROM_MAIN_PAGE, false);
        if (FeatureOption.isTablet() && isFromMainPage) {
            moveTaskToBack(true);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);

        // Stored in the base class's mFragment; each creation puts a new instance in place of any
        // restored one.
        mFragment = new NotificationCenterFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mFragment, FRAGMENT_TAG)
                .commit();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // super.onNewIntent has already stored the new intent, so the back-press check reads its
        // extras.
        BaseSelfFinishActivity.finishBlankActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // BaseSelfFinishActivity.releaseActivities runs after super.onDestroy each time this
        // screen is destroyed.
        BaseSelfFinishActivity.releaseActivities();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finishGuideActivity is called only when getPassGuide returns true.
        if (BaseSelfFinishActivity.getPassGuide()) {
            BaseSelfFinishActivity.finishGuideActivity();
        }
    }
}
