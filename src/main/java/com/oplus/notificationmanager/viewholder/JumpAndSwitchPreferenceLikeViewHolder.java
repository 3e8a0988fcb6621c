/*
 * Base RecyclerView holder for an app row that shows an icon, a name, a summary and an optional
 * assignment line, plus either a jump arrow or a switch. The constructor looks up every view by
 * id. A view missing from the inflated layout stays null, and the bind and setters check for that
 * before use. onBindViews fills the row from an AppInfo and routes clicks to four abstract hooks,
 * through which subclasses decide whether the switch is enabled and checked and what a click or
 * toggle does. The setters update both the cached string and its view, so they work before or
 * after binding.
 */
package com.oplus.notificationmanager.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.ThreadUtils;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.fragments.main.AppInfo;

public abstract class JumpAndSwitchPreferenceLikeViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = JumpAndSwitchPreferenceLikeViewHolder.class.getSimpleName();

    /**
     * Marks layouts with a jump arrow. For any other layout, mViewType stays at -1.
     */
    protected static final int MAIN_CONTAINER_FOR_JUMP = 0;

    protected Context mContext;
    protected int mViewType = -1;

    protected AppInfo mAppInfo;
    protected String mSummaryString;
    protected String mAppNameString;
    protected String mAssignmentString;

    protected TextView mAppName;
    protected ImageView mAppIcon;
    protected TextView mSummary;
    protected TextView mAssignment;
    protected View mOplusPreference;

    protected ImageView mJumpView;
    protected COUISwitch mSwitch;
    protected LinearLayout mSwitchContainer;
    protected RelativeLayout mJumpContainer;

    /**
     * Optional. Subclasses call it only after a user toggle has been applied.
     */
    protected OnSwitchStateChanged mSwitchChangedListener;

    public interface OnSwitchStateChanged {
        void onSwitchStateChanged(AppInfo appInfo, boolean isChecked);
    }

    public JumpAndSwitchPreferenceLikeViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mOplusPreference = itemView.findViewById(R.id.oplus_preference);
        mSwitch = itemView.findViewById(R.id.switchWidget);
        mSwitchContainer = itemView.findViewById(R.id.widget_frame);
        mAppName = itemView.findViewById(R.id.title);
        mAppIcon = itemView.findViewById(R.id.title_img);
        mSummary = itemView.findViewById(R.id.summary);
        mAssignment = itemView.findViewById(R.id.assignment);

        mJumpContainer = itemView.findViewById(R.id.ll_jump_container);
        mJumpView = itemView.findViewById(R.id.jump_img);
        // The jump image alone decides the row type. Subclasses check mViewType to choose between
        // opening the app and toggling the switch.
        if (mJumpView != null) {
            mViewType = MAIN_CONTAINER_FOR_JUMP;
        }
    }

    public void onBindViews(AppInfo appInfo) {
        mAppInfo = appInfo;
        String title = mAppNameString = appInfo.getAppName();
        if (mAppName != null) {
            mAppName.setText(title);
        }
        // Here the summary comes from the AppInfo, and its view is hidden when the text is null or
        // empty.
        String summary = mSummaryString = mAppInfo.getSummaries();
        if (mSummary != null) {
            if (!TextUtils.isEmpty(summary)) {
                mSummary.setVisibility(View.VISIBLE);
            } else {
                mSummary.setVisibility(View.GONE);
            }
            mSummary.setText(mSummaryString);
        }
        if (mAssignment != null) {
            // The assignment is not taken from the AppInfo. It keeps whatever setAssignment last
            // stored, across rebinds too.
            if (!TextUtils.isEmpty(mAssignmentString)) {
                mAssignment.setVisibility(View.VISIBLE);
            } else {
                mAssignment.setVisibility(View.GONE);
            }
            mAssignment.setText(mAssignmentString);
        }
        if (mAppIcon != null) {
            if (mAppInfo.getAppDrawable() != null) {
                mAppIcon.setImageDrawable(mAppInfo.getAppDrawable());
            } else {
                // Loads the icon on a background thread and applies it on the main thread only
                // while the holder still shows this AppInfo, since a recycled holder may be
                // rebound first. If another bind cached the drawable before the task ran,
                // loadDrawable is called on the main thread instead.
                ThreadUtils.postOnBackgroundThread(() -> {
                    if (mAppInfo.getAppDrawable() == null) {
                        Drawable drawable = mAppInfo.loadDrawable();
                        ThreadUtils.postOnMainThread(() -> {
                            if (mAppInfo.equals(appInfo)) {
                                mAppIcon.setImageDrawable(drawable);
                            }
                        });
                    } else {
                        ThreadUtils.postOnMainThread(() -> {
                            if (mAppInfo.equals(appInfo)) {
                                mAppIcon.setImageDrawable(mAppInfo.loadDrawable());
                            }
                        });
                    }
                });
            }
        }
        if (mJumpContainer != null) {
            mJumpContainer.setOnClickListener(this::onMainContainerClick);
        }
        if (mSwitch != null) {
            // Unlike BooleanSettingViewHolder, no checked-change listener is set here. Only the
            // click listener reaches onSwitchAreaClick, passing the state after the click.
            mSwitch.setEnabled(isSwitchEnabled());
            mSwitch.setChecked(isSwitchChecked());
            mSwitch.setOnClickListener(view -> onSwitchAreaClick(mSwitch.isChecked()));
            // Posted so it runs after the switch is laid out. The switch's rect is widened: 24 dp
            // to the left, 21 dp above and 21 dp below.
            mSwitch.post(() -> {
                Rect rect = new Rect();
                mSwitch.getHitRect(rect);
                rect.top -= Util.dp2px(21, mContext);
                rect.bottom += Util.dp2px(21, mContext);
                rect.left -= Util.dp2px(24, mContext);
                TouchDelegate touchDelegate = new TouchDelegate(rect, mSwitch);
                // Touches that the container receives inside the widened rect are forwarded to the
                // switch.
                mSwitchContainer.setTouchDelegate(touchDelegate);
            });
        }
    }

    /**
     * The hooks are package-private, so only subclasses in this package can implement them.
     * isSwitchChecked and isSwitchEnabled are read again on each bind.
     */
    abstract boolean isSwitchChecked();

    abstract boolean isSwitchEnabled();

    /**
     * Receives the clicked row or jump container. The method-reference click listeners discard the
     * returned value.
     */
    abstract boolean onMainContainerClick(View v);

    abstract void onSwitchAreaClick(boolean isChecked);

    public static View createView(ViewGroup parent) {
        // Uses the search-result layout whatever kind of row it holds.
        int preferenceId = R.layout.app_search_result_item;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup itemView = (ViewGroup) inflater.inflate(preferenceId, parent, false);
        return itemView;
    }

    public void setTitle(CharSequence titleId) {
        // Any CharSequence, such as a SpannableString, is kept as its text.
        mAppNameString = titleId == null ? null : titleId.toString();
        if (mAppName != null) {
            mAppName.setText(mAppNameString);
        }
    }

    public void setSummary(CharSequence summaryId) {
        // Kept as text like the title. A null or empty summary hides the view.
        mSummaryString = summaryId == null ? null : summaryId.toString();
        if (mSummary != null) {
            mSummary.setText(mSummaryString);
            mSummary.setVisibility(TextUtils.isEmpty(mSummaryString) ? View.GONE : View.VISIBLE);
        }
    }

    public void setAssignment(CharSequence assignmentId) {
        // A null or empty assignment hides its view. The value is kept for later binds.
        mAssignmentString = (String) assignmentId;
        if (mAssignment != null) {
            mAssignment.setText(mAssignmentString);
            mAssignment.setVisibility(TextUtils.isEmpty(mAssignmentString) ? View.GONE
                    : View.VISIBLE);
        }
    }

    public void setSwitchChangedListener(OnSwitchStateChanged listener) {
        // Only one listener is kept: a new one replaces the old, and null clears it.
        mSwitchChangedListener = listener;
    }
}
