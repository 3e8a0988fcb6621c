/*
 * Shows one app as a list row with its name, a summary, its icon and the label of its current
 * badge option, and lets the user pick a different option. onBindViews reads the stored option and
 * number-badge support from NotificationBackend, then loads the label and value arrays from
 * resources, dropping value 1 when that support is missing, and wires the row click. A click opens
 * the app's intent when the row has a jump image. Otherwise, when notifications are enabled for
 * the package, it builds a fresh bottom sheet whose single-choice adapter passes the picked
 * position through mOnRadioButtonClickListener to handleBadgeOptionChanged. That method stores,
 * backs up, reports and forwards the new value. mEntries and mEntryValues are parallel arrays used
 * by every lookup, so onBindViews must run before any click.
 */
package com.oplus.notificationmanager.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.util.ArrayUtils;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.ThreadUtils;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.provider.UserModificationReport;

/**
 * BadgeOptionalListViewHolder is a viewHolder to set Title\Summary\Icon, and set Dialog .
 */
public class BadgeOptionalListViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "BadgeOptionalListViewHolder";

    private AppInfo mAppInfo;

    private Context mContext;

    /**
     * Current per-package option, matching one of mEntryValues; onBindViews replaces it and each
     * differing dialog pick updates it, and a pick equal to it writes nothing.
     */
    private int mBadgeOption = 2;

    private int mGlobalBadgeType = 1;

    /**
     * Decides in onBindViews whether value 1 stays in the option arrays.
     */
    private boolean mSupportNumBadge = false;

    /**
     * Parallel arrays: mEntries[i] is the label for the option whose numeric string is
     * mEntryValues[i]; both are replaced on every bind, and lookups parse values with
     * Integer.parseInt.
     */
    private String[] mEntries;
    private String[] mEntryValues;

    private COUIBottomSheetDialog mBottomSheetDialog;
    private TextView mAppName;
    protected TextView mSummary;
    private TextView mAssignment;
    private ImageView mAppIcon;

    /**
     * Set once in the constructor; onBindViews hides the summary view when this is empty.
     */
    protected String mSummaryString;
    private String mAssignmentString;

    private String mDialogTitle;
    private String mAppNameString;

    private View mOplusPreference;

    protected ImageView mJumpView;

    /**
     * -1 for a dialog row, 0 once a jump image is found; onMainContainerClick uses 0 to open the
     * app instead of the dialog.
     */
    protected int mViewType = -1;
    private OnBadgeOptionChangedListener mBadgeOptionChangedListener;

    /**
     * which is the adapter position, and it indexes mEntryValues because the adapter is built from
     * mEntries in the same order; the sheet is dismissed after every pick, even a pick of the
     * already-checked row.
     */
    private DialogInterface.OnClickListener mOnRadioButtonClickListener = (dialog, which) -> {
        handleBadgeOptionChanged(which);
        dialog.dismiss();
    };

    public BadgeOptionalListViewHolder(Context context, View itemLayout) {
        super(itemLayout);

        mContext = context;
        mDialogTitle = mContext.getString(R.string.notification_global_badge_settings_fragment_title);

        mOplusPreference = itemLayout.findViewById(R.id.oplus_preference);
        mAppName = itemLayout.findViewById(R.id.title);
        mSummary = itemLayout.findViewById(R.id.summary);
        mAssignment = itemLayout.findViewById(R.id.assignment);
        mAppIcon = itemLayout.findViewById(R.id.title_img);

        mJumpView = itemLayout.findViewById(R.id.jump_img);
        // Finding a jump image switches the row to type 0, so a click opens the app rather than
        // showing the dialog.
        if (mJumpView != null) {
            mViewType = 0;
        }

        mSummaryString = mContext.getString(R.string.notification_disable_app_summary);
    }

    /**
     * Maps a stored option to its index for the dialog's initial check, falling back to 0 (the
     * first row) when the arrays are null or nothing matches; for values ["5","7"] and option 7 it
     * returns 1.
     */
    private int calculateDialogCheckItemIndex(int badgeOption) {
        int checked = 0;
        if (mEntryValues == null) {
            return 0;
        }
        for (int i = 0; i < mEntryValues.length; i++) {
            if (badgeOption == Integer.parseInt(mEntryValues[i])) {
                checked = i;
                break;
            }
        }

        return checked;
    }

    /**
     * create view
     * @param viewGroup : viewgroup
     * @param viewType : viewType
     * @return view
     */
    public static View createView(ViewGroup viewGroup, int viewType) {
        ViewGroup itemLayout;
        int resId;
        // Type 0 inflates the jump layout and any other value the icon list layout; attachToRoot
        // is false so the RecyclerView attaches the row itself.
        if (viewType == 0) {
            resId = R.layout.jump_preference_like_layout;
        } else {
            resId = R.layout.icon_list_preference_like_layout;
        }
        itemLayout = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);
        return itemLayout;
    }

    /**
     * Applies a dialog pick; a value that fails to parse falls back to 2. Only a value different
     * from mBadgeOption runs the chain: label, backend write, backup record, settings event,
     * modification broadcast, badge-state report and then the listener, so the listener sees the
     * already-stored option.
     */
    private void handleBadgeOptionChanged(int position) {
        if (mEntryValues == null) {
            return;
        }
        int value = 2;
        try {
            value = Integer.parseInt(mEntryValues[position]);
        } catch (NumberFormatException e) {
            Log.d(TAG, "parse badge option failed.");
        }

        if (value != mBadgeOption) {
            mBadgeOption = value;
            setAssignment(mBadgeOption);
            NotificationBackend.getInstance().setBadgeOptionForPackage(mAppInfo.getPkg(),
                    mAppInfo.getUid(), mBadgeOption);
            saveUserRecordAndReportData(mBadgeOption);

            UserDataCollectionUtil.sendSettingsSwitchEventData(mContext, "badge_option",
                    mEntryValues[position]);
            // 通知状态变更
            AppModificationReceiver.notifyAppModified(mContext, mAppInfo.getPkg(), mAppInfo.getUid(),
                    mAppInfo.isSmallApp());
            //埋点上报用户对角标样式设置的状态
            UserModificationReport.INSTANCE.reportBadgeState(mAppInfo.getPkg(), mAppInfo.getUid());

            if (mBadgeOptionChangedListener != null) {
                mBadgeOptionChangedListener.onBadgeOptionChanged(mAppInfo, mBadgeOption);
            }
        }
    }

    /**
     * Returns the label paired with badgeOption, or null when the arrays are missing or nothing
     * matches; a null label hides the assignment view in onBindViews.
     */
    private String initAssignment(int badgeOption) {
        String assignment = null;
        if (mEntryValues == null) {
            return null;
        }
        for (int i = 0; i < mEntryValues.length; i++) {
            if (badgeOption == Integer.parseInt(mEntryValues[i])) {
                assignment = mEntries[i];
                break;
            }
        }

        return assignment;
    }

    /**
     * Builds a new sheet on every call, so the checked row reflects mBadgeOption at click time.
     * The adapter's position is forwarded to the radio listener, and its checked flag is not used.
     */
    private void initDialog() {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.coui_list_bottom_sheet_dialog_layout, null);
        mBottomSheetDialog = new COUIBottomSheetDialog(mContext, R.style.NotificationBottomSheetDialog);
        mBottomSheetDialog.setContentView(itemLayout);
        mBottomSheetDialog.setPanelDragViewDrawableTintColor(COUIContextUtil.getAttrColor(mContext,
                R.attr.couiColorSurface));
        COUIToolbar toolbar = mBottomSheetDialog.findViewById(R.id.toolbar);
        toolbar.setTitle(mDialogTitle);
        toolbar.setIsTitleCenterStyle(true);
        COUIRecyclerView listView = mBottomSheetDialog.findViewById(R.id.select_dialog_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(null);
        OptionalListAdapter adapter = new OptionalListAdapter(mContext,
                R.layout.coui_select_dialog_singlechoice, mEntries,
                calculateDialogCheckItemIndex(mBadgeOption));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position, which) -> {
            if (mOnRadioButtonClickListener != null) {
                mOnRadioButtonClickListener.onClick(mBottomSheetDialog, position);
            }
        });
    }

    /**
     * Follows whether notifications are enabled for the package; onBindViews also uses it to show
     * the label for option 0 while they are off.
     */
    private boolean isClickable() {
        return NotificationBackend.getInstance().areNotificationsEnabledForPackage(
                mAppInfo.getPkg(), mAppInfo.getUid());
    }

    /**
     * Returns true in both branches; the dialog branch does nothing while notifications are
     * disabled.
     */
    private boolean onMainContainerClick(View view) {
        if (mViewType == 0) {
            mContext.startActivity(mAppInfo.getIntentForApp());
        } else {
            if (isClickable()) {
                // 显示 dialog
                initDialog();
                showDialog();
            }
        }
        return true;
    }

    /**
     * Finds the index whose parsed value equals removeValue, passes the label and value at that
     * index to ArrayUtils.removeString, and stores the returned arrays as the current pair.
     */
    private void removeEntry(String[] entries, String[] values, int removeValue) {
        int removeIndex = 0;
        for (int i = 0; i < values.length; i++) {
            if (removeValue == Integer.parseInt(values[i])) {
                removeIndex = i;
                break;
            }
        }
        mEntries = ArrayUtils.removeString(entries, entries[removeIndex]);
        mEntryValues = ArrayUtils.removeString(values, values[removeIndex]);
    }

    /**
     * Records the option as changed by the user for backup, under the fixed channel id
     * miscellaneous and property badge_option.
     */
    private void saveUserRecordAndReportData(int badgeOption) {
        String pkg = mAppInfo.getPkg();
        int uid = mAppInfo.getUid();
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "back up info in list controller: pkg = " + pkg + "; uid = "
                    + uid + "; channel id = " + "miscellaneous" + "; property = " + "badge_option");
        }
        ControllerBackup.setChangedByUser(pkg, uid, "miscellaneous", "badge_option", badgeOption);
    }

    private void setAssignment(int badgeOption) {
        if (mEntryValues == null) {
            return;
        }
        // The loop does not stop at a match, so with duplicate values the last matching label
        // wins; when nothing matches the label is left as it was.
        for (int i = 0; i < mEntryValues.length; i++) {
            if (badgeOption == Integer.parseInt(mEntryValues[i])) {
                setAssignment(mEntries[i]);
            }
        }
    }

    private void showDialog() {
        // Does nothing until initDialog has created the sheet.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.show();
        }
    }

    /**
     * bind view
     * @param appInfo : appInfo
     */
    public void onBindViews(AppInfo appInfo) {
        // Every bind reloads the option, support flag and arrays, because a recycled holder still
        // carries the previous app's state; mAppInfo is set first because the icon loader below
        // compares against it.
        mAppInfo = appInfo;

        mBadgeOption = NotificationBackend.getInstance().getBadgeOptionForPackage(
                mAppInfo.getPkg(), mAppInfo.getUid());
        mSupportNumBadge = NotificationBackend.getInstance().isNumBadgeSupportForPackage(
                mAppInfo.getPkg(), mAppInfo.getUid());
        mGlobalBadgeType = NotificationBackend.getInstance().getBadgeTypeGlobal();

        String[] entries = mContext.getResources().getStringArray(R.array.badge_type_entries);
        String[] entryValues = mContext.getResources().getStringArray(R.array.badge_type_values);
        // Without number-badge support, value 1 and its label are removed, so the dialog and
        // labels offer only the remaining options.
        if (!mSupportNumBadge) {
            removeEntry(entries, entryValues, 1);
        } else {
            mEntries = entries;
            mEntryValues = entryValues;
        }

        mAppNameString = mAppInfo.getAppName();
        if (mAppName != null) {
            mAppName.setText(mAppNameString);
        }

        if (mSummary != null) {
            if (!TextUtils.isEmpty(mSummaryString)) {
                mSummary.setVisibility(View.VISIBLE);
            } else {
                mSummary.setVisibility(View.GONE);
            }
            mSummary.setText(mSummaryString);
        }

        mAssignmentString = initAssignment(mBadgeOption);
        // While notifications are off, the row shows the label for option 0; the stored
        // mBadgeOption is left unchanged.
        if (!isClickable()) {
            mAssignmentString = initAssignment(0);
        }
        if (mAssignment != null) {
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
                // With no cached drawable, loading starts on a background thread and the result is
                // set on the main thread. This happens only if mAppInfo still equals the app
                // captured by this bind, so a holder rebound in the meantime keeps its newer icon.
                ThreadUtils.postOnBackgroundThread(() -> {
                    final AppInfo app = appInfo;
                    if (mAppInfo.getAppDrawable() == null) {
                        // 缓存无获取图片
                        Drawable drawable = mAppInfo.loadDrawable();
                        ThreadUtils.postOnMainThread(() -> {
                            if (mAppInfo.equals(app)) {
                                // view未被回收
                                mAppIcon.setImageDrawable(drawable);
                            }

                        });
                    } else {
                        // 缓存有获取到图片
                        ThreadUtils.postOnMainThread(() -> {
                            if (mAppInfo.equals(app)) {
                                mAppIcon.setImageDrawable(mAppInfo.loadDrawable());
                            }

                        });
                    }
                });
            }
        }

        // The listener is reattached on every bind and reads mAppInfo when clicked, so it acts on
        // the latest bound app.
        if (mOplusPreference != null) {
            mOplusPreference.setOnClickListener(view -> onMainContainerClick(view));
        }
    }

    public void setAssignment(CharSequence assignment) {
        // The cast needs a String or null; any other CharSequence throws ClassCastException. An
        // empty or null value hides the view.
        mAssignmentString = (String) assignment;
        if (null != mAssignment) {
            mAssignment.setText(assignment);
            boolean visible = !TextUtils.isEmpty(mAssignmentString);
            mAssignment.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * OnBadgeOptionChangedListener
     */
    public interface OnBadgeOptionChangedListener {
        /**
         * this will be called when badge option changed by user.
         * @param appInfo appInfo
         * @param option option
         */
        void onBadgeOptionChanged(AppInfo appInfo, int option);
    }

    /**
     * set OnBadgeOptionChangedListener
     * @param listener listener
     */
    public void setOnBadgeOptionChangedListener(OnBadgeOptionChangedListener listener) {
        mBadgeOptionChangedListener = listener;
    }

    /**
     * Single-choice list for the sheet: mCheckedItem is the one checked row, it moves on click,
     * and every click reports its position through OnItemClickListener.
     */
    private static class OptionalListAdapter extends RecyclerView.Adapter<OptionalListAdapter.ViewHolder> {
        private Context mContext;
        private int mLayoutResId;
        private CharSequence[] mItems;
        /**
         * -1 means no row is checked; the constructor replaces it with the caller's index.
         */
        private int mCheckedItem = -1;

        private OnItemClickListener mOnItemClickListener;

        public OptionalListAdapter(Context context, int layoutResId, CharSequence[] items, int checkedItem) {
            mContext = context;
            mLayoutResId = layoutResId;
            mItems = items;
            mCheckedItem = checkedItem;
        }

        public CharSequence getItem(int position) {
            // Returns null at or past the end, so a short items array binds empty text.
            if (mItems == null || position >= mItems.length) {
                return null;
            }
            return mItems[position];
        }

        @Override
        public int getItemCount() {
            return mItems == null ? 0 : mItems.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The radio state is rebuilt from mCheckedItem on every bind, so recycled rows never
            // keep a stale check.
            holder.mRadioButton.setChecked(mCheckedItem == position);
            CharSequence text = getItem(position);
            holder.mItemText.setText(text);
            holder.mSummaryText.setVisibility(View.GONE);
            // With the summary hidden, the single text line is centered vertically when its parent
            // is a RelativeLayout.
            if (holder.mItemText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        holder.mItemText.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.mItemText.setLayoutParams(layoutParams);
            }
            if (mOnItemClickListener != null) {
                holder.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // checked：1 表示选中，0 表示非选中
                        int checked;
                        // Clicking the checked row reports 0 and changes nothing. Otherwise the
                        // radio flips, the old checked row is rebound to clear its radio, and
                        // mCheckedItem moves. Example: row 0 checked, tap row 2: row 0 refreshes,
                        // mCheckedItem becomes 2, and the listener gets (2, 1).
                        if (position == mCheckedItem) {
                            checked = 0;
                            mOnItemClickListener.onItemClick(view, position, checked);
                        } else {
                            checked = holder.mRadioButton.isChecked() ? 1 : 0;
                            checked = (checked + 1) % 2;
                            holder.mRadioButton.setChecked(checked != 0);
                            notifyItemChanged(mCheckedItem);
                            mCheckedItem = position;
                            mOnItemClickListener.onItemClick(view, position, checked);
                        }

                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
            return new ViewHolder(view);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        /**
         * Callback interface for a single item to respond to being clicked.
         */
        public interface OnItemClickListener {
            /**
             * Callback method to be invoked when an item in this view has been
             * clicked.
             *
             * @param v        The view that was clicked.
             * @param position The position of the view in the adapter.
             * @param checked  1 represents selected, 0 represents non-selected
             */
            void onItemClick(View v, int position, int checked);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mItemText;
            TextView mSummaryText;
            RadioButton mRadioButton;
            View mLayout;

            public ViewHolder(View view) {
                super(view);

                mItemText = view.findViewById(android.R.id.text1);
                mSummaryText = view.findViewById(R.id.summary_text2);
                mRadioButton = view.findViewById(R.id.radio_button);

                // Every row gets the list selector background, and the whole row view is kept as
                // the click target.
                view.setBackground(mContext.getDrawable(R.drawable.coui_list_selector_background));
                mLayout = view;
            }
        }
    }
}
