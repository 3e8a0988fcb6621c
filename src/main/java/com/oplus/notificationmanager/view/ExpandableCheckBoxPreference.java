/*
 * A list row with a checkbox and an expand arrow, whose state lives in an ExpandBooleanListener
 * rather than in the preference. onBindViewHolder finds the views, writes the stored title,
 * summary and icon, seeds the checkbox from isExpandChecked and attaches click handlers; it skips
 * all of this when the holder carries the same row view as the last full bind. Row and checkbox
 * clicks report through onCheckChanged. An arrow click rotates the arrow 180 degrees, flips
 * mIsExpand and reports the new value through onExpand.
 */
package com.oplus.notificationmanager.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;

/**
 * 具有展开功能的checkbox preference
 * 有3个部分
 * 第一个部分（oplus_preference）是点击事件监听器，修改linearlayout对checkbox进行反转
 * 第二个部分（CheckBox）是checkbox,点击改变状态, 并且同步第一个部分
 * 第三个部分（ImageView）是ChevronRight,即一个小箭头, 点击时展开或者收缩对应的selection
 */

public class ExpandableCheckBoxPreference extends COUIPreference {
    private static final String TAG = ExpandableCheckBoxPreference.class.getSimpleName();

    private Context mContext;

    /**
     * Created on the first full bind with a 200 ms duration and then reused; each full bind points
     * it at the current arrow view.
     */
    private ObjectAnimator mRotateAnimator;

    private LinearLayout mLLPreference, mLLExpand;

    private TextView mTitleTv, mSummaryTv;

    private ImageView mIcon, mExpandImage;

    private CheckBox mCheckBox;

    private String mTitleString, mSummaryString;

    /**
     * Views and click listeners are set up on the first bind and whenever the holder's views change.
     * Later binds to the same views return early and do not re-read isExpandChecked.
     */
    private boolean isFirstBind;

    /**
     * Starts false, so the first arrow click reports true to onExpand; only doExpand toggles it,
     * and rebinding views does not reset it.
     */
    private boolean mIsExpand;

    /**
     * Fallback used until setExpandBooleanListener is called: it logs in debug builds, reports
     * unchecked and ignores callbacks, so the row can bind before a real listener is supplied.
     */
    private ExpandBooleanListener mListener = new ExpandBooleanListener() {
        @Override
        public boolean isExpandChecked() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:isChecked");
            }
            return false;
        }

        @Override
        public void onCheckChanged(boolean isChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:onCheckChanged");
            }
        }

        @Override
        public void onExpand(boolean isExpand) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:onExpand");
            }
        }
    };

    public ExpandableCheckBoxPreference(Context context) {
        this(context, null);
    }

    public ExpandableCheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableCheckBoxPreference(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The arrow click handler reads mIsExpand only after this returns, so onExpand receives the
     * state after the toggle.
     */
    private void doExpand() {
        doRotate();
        mIsExpand = !mIsExpand;
    }

    private void doRotate() {
        if (mRotateAnimator != null && mExpandImage != null) {
            // Ending a running turn snaps the arrow to that turn's end angle first, so the next
            // turn starts from a finished angle; for example, a second click during a 0 to 180
            // turn jumps to 180 and then animates 180 to 360.
            if (mRotateAnimator.isRunning()) {
                mRotateAnimator.end();
            }
            mRotateAnimator.setFloatValues(mExpandImage.getRotation(), mExpandImage.getRotation() + 180);
            mRotateAnimator.start();
        }
    }

    private void init() {
        setLayoutResource(R.layout.expandable_checkbox_preference);
        isFirstBind = true;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (!isFirstBind && holder.findViewById(R.id.oplus_preference) == mLLPreference) {
            return;
        }
        mLLPreference = (LinearLayout) holder.findViewById(R.id.oplus_preference);

        mTitleTv = (TextView) holder.findViewById(R.id.title);

        mSummaryTv = (TextView) holder.findViewById(R.id.summary);

        mIcon = (ImageView) holder.findViewById(R.id.title_img);

        mCheckBox = (CheckBox) holder.findViewById(R.id.color_check_box);

        mExpandImage = (ImageView) holder.findViewById(R.id.expand_triangle);

        mLLExpand = (LinearLayout) holder.findViewById(R.id.expand_image_container);

        if (mRotateAnimator == null) {
            mRotateAnimator = ObjectAnimator.ofFloat(mExpandImage, "rotation", 0, 180);
            mRotateAnimator.setDuration(200);
        }
        mRotateAnimator.setTarget(mExpandImage);

        mTitleTv.setText(mTitleString);

        if (!TextUtils.isEmpty(mSummaryString)) {
            mSummaryTv.setVisibility(View.VISIBLE);
        } else {
            mSummaryTv.setVisibility(View.GONE);
        }

        mSummaryTv.setText(mSummaryString);

        if (this.getIcon() != null) {
            mIcon.setImageDrawable(this.getIcon());
        } else {
            mIcon.setVisibility(View.GONE);
        }

        // This listener is attached before the seeding setChecked below, so seeding passes through
        // onCheckChanged whenever the seeded state differs from the view's current state.
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mListener.onCheckChanged(isChecked);
        });

        mCheckBox.setChecked(mListener.isExpandChecked());

        // A click anywhere on the row inverts the checkbox: the listener is told the inverted
        // state, then the view is updated to match.
        mLLPreference.setOnClickListener(v -> {
            boolean isChecked = mCheckBox.isChecked();

            mListener.onCheckChanged(!isChecked);

            mCheckBox.setChecked(!isChecked);
        });

        mLLExpand.setOnClickListener(v -> {
            doExpand();
            mListener.onExpand(mIsExpand);
        });

        isFirstBind = false;
    }

    /**
     * The click lambdas read mListener at click time, so a listener set after binding still
     * receives clicks, but isExpandChecked is read only on a full bind.
     */
    public void setExpandBooleanListener(
            ExpandBooleanListener listener) {
        mListener = listener;
    }

    @Override
    public void setIcon(Drawable icon) {
        super.setIcon(icon);
    }

    @Override
    public void setSummary(CharSequence summary) {
        // A null summary stays null, and an empty or null summary hides the summary view, both
        // here and on the next bind.
        mSummaryString = summary == null ? null : summary.toString();

        if (mSummaryTv != null) {
            mSummaryTv.setText(mSummaryString);
            boolean visible = !TextUtils.isEmpty(mSummaryString);
            mSummaryTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleString = title == null ? null : title.toString();

        if (mTitleTv != null) {
            mTitleTv.setText(mTitleString);
        }
    }

    /**
     * isExpandChecked is read only during a full bind, onCheckChanged comes from checkbox changes
     * and row clicks, and onExpand gets the arrow state after each toggle.
     */
    public interface ExpandBooleanListener {
        /**
         * 检查多选框是否被选中
         *
         * @return 多选框的状态
         */
        boolean isExpandChecked();

        /**
         * 点击多选框时的回调
         */
        void onCheckChanged(boolean isChecked);

        /**
         * 收缩或展开的回调
         */
        void onExpand(boolean isExpand);
    }
}
