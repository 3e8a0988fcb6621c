/*
 * Screen that hosts NotificationPermissionFragment in its fragment container and hands it the
 * extras of the launching intent. It keeps the helper activities of BaseSelfFinishActivity in step
 * with its own life cycle.
 */
package com.oplus.notificationmanager;

import android.content.Intent;
import android.os.Bundle;

import com.oplus.notificationmanager.fragments.antivoyeur.BaseSelfFinishActivity;
import com.oplus.notificationmanager.fragments.main.NotificationPermissionFragment;

public class NotificationPermissionActivity extends BaseAppListPreferenceActivity {
    private static final String FRAGMENT_TAG = "NotificationPermissionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);

        mFragment = new NotificationPermissionFragment();
        mFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment, FRAGMENT_TAG).commit();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Releases the helper activities held by BaseSelfFinishActivity when this screen is
        // destroyed.
        BaseSelfFinishActivity.releaseActivities();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);

        // A new intent first closes any blank helper activity, then is forwarded to the fragment
        // created in onCreate.
        BaseSelfFinishActivity.finishBlankActivity();
        if (mFragment != null){
            mFragment.onNewIntentReceived(this, intent);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        // The guide activity is closed only once the guide reports that it was passed.
        if (BaseSelfFinishActivity.getPassGuide()){
            BaseSelfFinishActivity.finishGuideActivity();
        }
    }
}
