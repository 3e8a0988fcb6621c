/*
 * A RecyclerView adapter that shows a list of badge-style choices. Each row has a title, an
 * optional summary, and previews of the phone and messaging app icons with a dot or number badge
 * whose form and margins depend on which choice the row's text matches. The constructor loads the
 * dimensions, the theme color, both icons and the four choice strings once. onBindViewHolder then
 * compares each item's text with those strings to pick the margins and the badge setup.
 * mCheckedItem is the one highlighted row, and a click on another row moves the highlight, rebinds
 * the old row and reports the click to the listener.
 */
package com.oplus.notificationmanager.fragments.customdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.OplusPackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.oplus.notificationmanager.R;

import java.util.HashSet;

public class CustomDialogListAdapter extends RecyclerView.Adapter<CustomDialogListAdapter.ViewHolder> {

    private static final String TAG = CustomDialogListAdapter.class.getSimpleName();

    private static final String PHONE_PACKAGE = "com.android.phone";
    private static final String MMS_PACKAGE = "com.android.mms";
    private boolean mIsMultiChoice;
    private int mLayoutResId;
    private CharSequence[] mItems;
    private CharSequence[] mSummaries;
    private Context mContext;
    /**
     * -1 means no row is highlighted; the value comes from the constructor and is replaced by
     * clicks on other rows.
     */
    private int mCheckedItem = -1;
    /**
     * Holds the indices whose entry in checkedStates was true, so {true, false, true} becomes {0,
     * 2}.
     */
    private HashSet<Integer> mCheckBoxStates;
    /**
     * The icon stays null when its lookup throws, and binding then skips both the icon and its
     * badge setup.
     */
    private Drawable mPhoneIcon;
    private Drawable mMMSIcon;
    /**
     * Rows are matched to a badge layout by exact equality of the item's toString() with these
     * four resource strings.
     */
    private String mMixString;
    private String mNumberString;
    private String mCircleString;
    private String mHideString;
    /**
     * Pixel sizes, truncated from the float that getDimension returns.
     */
    private int mRedDotDiameter;
    private int mNumberBadgeWidth;
    /**
     * Primary theme color, falling back to 0, used as the stroke color of the highlighted row.
     */
    private int mThemeColor;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Single-choice variant with no initial checkbox states, so the checkbox set starts empty.
     */
    public CustomDialogListAdapter(Context context, int resource, CharSequence[] items,
                                   CharSequence[] summaries, int checkedItem) {
        this(context, resource, items, summaries, checkedItem, null, false);
    }

    public CustomDialogListAdapter(Context context, int resource, CharSequence[] items,
                                   CharSequence[] summary, int checkedItem, boolean[] checkedStates, boolean isMulti) {
        mContext = context;
        mRedDotDiameter = (int) context.getResources().getDimension(R.dimen.badge_red_dot_diameter);
        mNumberBadgeWidth = (int) mContext.getResources().getDimension(R.dimen.badge_number_width);
        mThemeColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary, 0);
        mLayoutResId = resource;
        mItems = items;
        mSummaries = summary;
        mIsMultiChoice = isMulti;
        mCheckBoxStates = new HashSet<>();
        mCheckedItem = checkedItem;
        initIcon();
        initString();
        // A null array leaves mCheckBoxStates empty.
        if (checkedStates != null) {
            initCheckboxStates(checkedStates);
        }
    }

    private void initCheckboxStates(final boolean[] checkedStates) {
        for (int i = 0; i < checkedStates.length; i++) {
            if (checkedStates[i]) {
                mCheckBoxStates.add(i);
            }
        }
    }

    /**
     * Each icon is fetched in its own try block so that a failure for one package still lets the
     * other load.
     */
    private void initIcon() {
        try {
            mPhoneIcon = new OplusPackageManager(mContext).getApplicationIconCache(PHONE_PACKAGE);
        } catch (Exception e) {
            Log.d(TAG, "Get phone icon failed: " + e.getMessage());
        }

        try {
            mMMSIcon = new OplusPackageManager(mContext).getApplicationIconCache(MMS_PACKAGE);
        } catch (Exception e) {
            Log.d(TAG, "Get mms icon failed: " + e.getMessage());
        }
    }

    private void initString() {
        mMixString = mContext.getString(R.string.badge_type_mix_new_added);
        mNumberString = mContext.getString(R.string.badge_type_number);
        mCircleString = mContext.getString(R.string.badge_type_circle);
        mHideString = mContext.getString(R.string.badge_type_none_new);
    }

    /**
     * Edits the layout params objects of the holder in place. Mix and circle show a plain dot on
     * the messaging icon, number shows a number badge, and hide only changes the frame's end
     * margin. For any other text or null, nothing is touched, so a recycled holder keeps its
     * previous settings.
     */
    private void setRedDotForMMSIcon(ViewHolder holder, CharSequence badgeType) {
        RelativeLayout.LayoutParams frameParams =
                (RelativeLayout.LayoutParams) holder.mmsIconLayout.getLayoutParams();
        FrameLayout.LayoutParams imageParams =
                (FrameLayout.LayoutParams) holder.mmsIcon.getLayoutParams();
        if (badgeType != null && (badgeType.toString().equals(mMixString)
                || badgeType.toString().equals(mCircleString))) {
            // point mode 4: plain red dot
            holder.mmsRedDot.setPointMode(4);
            holder.mmsRedDot.setDotDiameter(mRedDotDiameter);
            // The same dimension is used for both the top and the right margin of the icon.
            int marginRight = (int) mContext.getResources().getDimension(R.dimen.badge_red_dot_image_margin_top);
            imageParams.setMargins(0, marginRight, marginRight, 0);

            frameParams.setMarginEnd((int)
                    mContext.getResources().getDimension(R.dimen.badge_frame_mms_margin_right_for_red_dot));
        } else if (badgeType != null && badgeType.toString().equals(mNumberString)) {
            // point mode 2: number badge
            holder.mmsRedDot.setPointMode(2);
            holder.mmsRedDot.setPointNumber(3);
            holder.mmsRedDot.setSmallWidth(mNumberBadgeWidth);
            holder.mmsRedDot.setViewHeight(mNumberBadgeWidth);
            imageParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.badge_number_image_margin_top),
                    (int) mContext.getResources().getDimension(R.dimen.badge_number_image_margin_end), 0);

            frameParams.setMarginEnd((int)
                    mContext.getResources().getDimension(R.dimen.badge_frame_mms_margin_right_for_num_badge));
        } else if (badgeType != null && badgeType.toString().equals(mHideString)) {
            frameParams.setMarginEnd((int)
                    mContext.getResources().getDimension(R.dimen.badge_frame_mms_margin_right_for_no_badge));
        }
    }

    /**
     * Unlike the messaging icon, mix is shown here as a number badge. So for the mix choice the
     * phone icon gets a number while the messaging icon gets a plain dot.
     */
    private void setRedDotForPhoneIcon(ViewHolder holder, CharSequence badgeType) {
        RelativeLayout.LayoutParams frameParams =
                (RelativeLayout.LayoutParams) holder.phoneIconLayout.getLayoutParams();
        FrameLayout.LayoutParams imageParams =
                (FrameLayout.LayoutParams) holder.phoneIcon.getLayoutParams();
        if (badgeType != null && (badgeType.toString().equals(mMixString)
                || badgeType.toString().equals(mNumberString))) {
            // point mode 2: number badge
            holder.phoneRedDot.setPointMode(2);
            holder.phoneRedDot.setPointNumber(3);
            holder.phoneRedDot.setSmallWidth(mNumberBadgeWidth);
            holder.phoneRedDot.setViewHeight(mNumberBadgeWidth);
            imageParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.badge_number_image_margin_top),
                    (int) mContext.getResources().getDimension(R.dimen.badge_number_image_margin_end), 0);

            // Mix and number share the badge setup but use different frame end margins.
            frameParams.setMarginEnd(badgeType.toString().equals(mMixString)
                    ? (int) mContext.getResources().getDimension(R.dimen.badge_frame_phone_margin_right_for_mix_badge)
                    : (int) mContext.getResources().getDimension(R.dimen.badge_frame_phone_margin_right_for_num_badge));
        } else if (badgeType != null && badgeType.toString().equals(mCircleString)) {
            // point mode 4: plain red dot
            holder.phoneRedDot.setPointMode(4);
            holder.phoneRedDot.setDotDiameter(mRedDotDiameter);
            int marginRight = (int) mContext.getResources().getDimension(R.dimen.badge_red_dot_image_margin_top);
            imageParams.setMargins(0, marginRight, marginRight, 0);

            frameParams.setMarginEnd((int)
                    mContext.getResources().getDimension(R.dimen.badge_frame_phone_margin_right_for_red_dot));
        } else if (badgeType != null && badgeType.toString().equals(mHideString)) {
            frameParams.setMarginEnd((int)
                    mContext.getResources().getDimension(R.dimen.badge_frame_phone_margin_right_for_no_badge));
        }
    }

    /**
     * A position past the end, or null items, gives null. A negative position is not checked and
     * would throw from the array access.
     */
    public CharSequence getItem(int position) {
        if (mItems == null || position >= mItems.length) {
            return null;
        }

        return mItems[position];
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.length;
    }

    /**
     * Ids are just positions, so they are not stable across changes to the items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The summaries may be shorter than the items. Rows beyond the summaries get null, and binding
     * then hides their summary line.
     */
    public CharSequence getSummary(int position) {
        if (mSummaries == null || position >= mSummaries.length) {
            return null;
        }

        return mSummaries[position];
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The background is set again on every bind because holders are recycled. The cast assumes
        // the highlight drawable is a GradientDrawable.
        if (mCheckedItem == position) {
            holder.mLayout.setBackground(mContext.getDrawable(R.drawable.global_badge_type_selected_bg_shape_highlight));
            int width = (int) mContext.getResources().getDimension(R.dimen.badge_selected_highlight_stroke_width);
            ((GradientDrawable) holder.mLayout.getBackground()).setStroke(width, mThemeColor);
        } else {
            holder.mLayout.setBackground(mContext.getDrawable(R.drawable.global_badge_type_selected_bg_shape));
        }

        CharSequence item = getItem(position);
        CharSequence summary = getSummary(position);
        // True only when the item is non-null and equals the number string. That row gets the
        // larger first-item top margin plus a bottom margin.
        if (!(item == null || !item.toString().equals(mNumberString))) {
            ViewGroup.MarginLayoutParams frameParams =
                    (ViewGroup.MarginLayoutParams) holder.mLayout.getLayoutParams();
            int marginHorizontal = (int) mContext.getResources().getDimension(R.dimen.badge_dialog_layout_margin_left);
            frameParams.setMargins(marginHorizontal,
                    (int) mContext.getResources().getDimension(R.dimen.badge_dialog_layout_first_item_margin_top),
                    marginHorizontal,
                    (int) mContext.getResources().getDimension(R.dimen.badge_dialog_layout_margin_bottom));
        }

        // The hide row keeps only the horizontal margins, with zero top and bottom.
        if (!(item == null || !item.toString().equals(mHideString))) {
            ViewGroup.MarginLayoutParams frameParams =
                    (ViewGroup.MarginLayoutParams) holder.mLayout.getLayoutParams();
            int hideMargin = (int) mContext.getResources().getDimension(R.dimen.badge_dialog_layout_margin_left);
            frameParams.setMargins(hideMargin, 0, hideMargin, 0);
        }

        if (mPhoneIcon != null) {
            holder.phoneIcon.setImageDrawable(mPhoneIcon);
            setRedDotForPhoneIcon(holder, item);
        }
        if (mMMSIcon != null) {
            holder.mmsIcon.setImageDrawable(mMMSIcon);
            setRedDotForMMSIcon(holder, item);
        }
        holder.itemText.setText(item);
        // isEmpty treats null and "" alike. With no summary, the title is centered vertically.
        // Otherwise the rule is removed, since a recycled holder may still carry it.
        if (TextUtils.isEmpty(summary)) {
            holder.summaryText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams p =
                    (RelativeLayout.LayoutParams) holder.itemText.getLayoutParams();
            p.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.itemText.setLayoutParams(p);
        } else {
            RelativeLayout.LayoutParams p =
                    (RelativeLayout.LayoutParams) holder.itemText.getLayoutParams();
            p.removeRule(RelativeLayout.CENTER_VERTICAL);
            holder.itemText.setLayoutParams(p);
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(summary);
        }
        // The listener is read at bind time, so rows bound before setOnItemClickListener is called
        // get no click handler until they are rebound.
        if (mOnItemClickListener != null) {
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already-highlighted row only re-reports the click and redraws
                    // the stroke. For example, with row 1 highlighted, a click on row 3 strokes
                    // row 3 and schedules a rebind of row 1. The rebind runs after mCheckedItem
                    // becomes 3, so row 1 is redrawn plain, and then the listener gets (v, 3, 0).
                    if (position == mCheckedItem) {
                        // The third listener argument is always 0 here.
                        mOnItemClickListener.onItemClick(v, position, 0);
                        holder.mLayout.setBackground(mContext.getDrawable(R.drawable.global_badge_type_selected_bg_shape_highlight));
                        int width = (int) mContext.getResources().getDimension(R.dimen.badge_selected_highlight_stroke_width);
                        ((GradientDrawable) holder.mLayout.getBackground()).setStroke(width, mThemeColor);
                    } else {
                        holder.mLayout.setBackground(mContext.getDrawable(R.drawable.global_badge_type_selected_bg_shape_highlight));
                        int width = (int) mContext.getResources().getDimension(R.dimen.badge_selected_highlight_stroke_width);
                        ((GradientDrawable) holder.mLayout.getBackground()).setStroke(width, mThemeColor);
                        notifyItemChanged(mCheckedItem);
                        mCheckedItem = position;
                        mOnItemClickListener.onItemClick(v, position, 0);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, int which);
    }

    /**
     * Non-static so that it can reach mContext for the default background. Layout icon_layout_2
     * holds the phone icon and icon_layout_1 holds the messaging icon.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View mLayout;
        RadioButton radioButton;
        COUICheckBox checkBox;
        TextView itemText;
        TextView summaryText;
        FrameLayout phoneIconLayout;
        FrameLayout mmsIconLayout;
        ImageView phoneIcon;
        ImageView mmsIcon;
        COUIHintRedDot phoneRedDot;
        COUIHintRedDot mmsRedDot;

        public ViewHolder(View view) {
            super(view);

            itemText = view.findViewById(android.R.id.text1);
            summaryText = view.findViewById(R.id.summary_text2);
            phoneIcon = view.findViewById(R.id.app_phone_icon);
            mmsIcon = view.findViewById(R.id.app_mms_icon);
            phoneRedDot = view.findViewById(R.id.phone_red_dot);
            mmsRedDot = view.findViewById(R.id.mms_red_dot);
            phoneIconLayout = view.findViewById(R.id.icon_layout_2);
            mmsIconLayout = view.findViewById(R.id.icon_layout_1);
            // Default background at creation; onBindViewHolder replaces it according to the
            // checked state.
            view.setBackground(mContext.getDrawable(R.drawable.global_badge_type_selected_bg_shape));
            mLayout = view;
        }

    }


}
