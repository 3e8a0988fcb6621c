/*
 * Builds and wraps a bottom-sheet dialog that shows a single-choice list, with optional summaries,
 * under a centered toolbar title. Builder collects the title, items, summaries, checked index and
 * click listener through chained setters. createDialog then creates the COUIBottomSheetDialog,
 * wires the recycler view and adapter from those values, and stores the dialog in the CustomDialog
 * it returns. The CustomDialog methods only forward to that dialog, so before createDialog they do
 * nothing and isShowing returns false.
 */
package com.oplus.notificationmanager.fragments.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.R;

public class CustomDialog {
    /**
     * Null until Builder.createDialog assigns it; each createDialog call replaces it with a new
     * dialog.
     */
    private COUIBottomSheetDialog mBottomSheetDialog;

    public void dismiss() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (mBottomSheetDialog != null) {
            return mBottomSheetDialog.isShowing();
        } else {
            return false;
        }
    }

    public void refresh() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.refresh();
        }
    }

    public void show() {
        if(mBottomSheetDialog != null) {
            mBottomSheetDialog.show();
        }
    }

    /**
     * Overrides some AlertDialog.Builder setters to store values in its own private fields. Only
     * createDialog reads those fields, so the inherited create and show never see them.
     */
    public static class Builder extends AlertDialog.Builder {
        private CustomDialog mListBottomSheetDialog;
        private Context mContext;
        private CharSequence mTitle;
        public boolean[] mCheckedItems;
        private CharSequence[] mItems;
        private CharSequence[] mSummaries;

        /**
         * Starts at -1 and goes to the adapter unchanged when no setSingleChoiceItems call sets
         * it.
         */
        public int mCheckedItem;

        public DialogInterface.OnClickListener mOnRadioButtonClickListener;

        private View mLayout;
        private boolean mIsExecuteNavColorAnimAfterDismiss;
        private int mFinalNavColorAfterDismiss;

        public Builder(Context context) {
            super(context);
            mListBottomSheetDialog = new CustomDialog();
            mCheckedItem = -1;
            init(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            mListBottomSheetDialog = new CustomDialog();
            mCheckedItem = -1;
            // The themed wrapper makes later inflation and string lookups use themeResId.
            init(new ContextThemeWrapper(context, themeResId));
        }

        private void init(Context context) {
            mContext = context;
            // The layout is inflated once per builder and reused by every createDialog call.
            mLayout = LayoutInflater.from(mContext)
                    .inflate(R.layout.coui_list_bottom_sheet_dialog_layout, null);
        }

        public CustomDialog createDialog() {
            mListBottomSheetDialog.mBottomSheetDialog = new COUIBottomSheetDialog(mContext,
                    R.style.DefaultBottomSheetDialog);
            // A view can have only one parent, so the layout is detached from any dialog built
            // earlier before setContentView attaches it again.
            if (mLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mLayout.getParent()).removeView(mLayout);
            }
            mListBottomSheetDialog.mBottomSheetDialog.setContentView(mLayout);
            // Both navigation-bar settings are copied here from the builder, so they take effect
            // only if set before createDialog runs.
            mListBottomSheetDialog.mBottomSheetDialog.setExecuteNavColorAnimAfterDismiss(
                    mIsExecuteNavColorAnimAfterDismiss);
            mListBottomSheetDialog.mBottomSheetDialog.setFinalNavColorAfterDismiss(mFinalNavColorAfterDismiss);

            final COUIRecyclerView recyclerView = (COUIRecyclerView) mListBottomSheetDialog.mBottomSheetDialog
                    .findViewById(R.id.select_dialog_listview);

            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams)recyclerView.getLayoutParams();
            // Only the bottom margin comes from the dimension; left, top and right become 0.
            marginLayoutParams.setMargins(0, 0, 0,
                    (int)mContext.getResources().getDimension(R.dimen.badge_dialog_recycler_view_margin_bottom));

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // 1 = vertical orientation
            linearLayoutManager.setOrientation(1);
            recyclerView.setLayoutManager(linearLayoutManager);

            // Without an item animator, adapter updates redraw items with no change animations.
            recyclerView.setItemAnimator(null);

            COUIToolbar toolbar = (COUIToolbar) mListBottomSheetDialog.mBottomSheetDialog
                    .findViewById(R.id.toolbar);
            toolbar.setTitle(mTitle);
            toolbar.setIsTitleCenterStyle(true);

            // mSummaries may still be null when no summaries were set; it is passed to the adapter
            // unchanged.
            CustomDialogListAdapter adapter = new CustomDialogListAdapter(mContext,
                    R.layout.select_dialog_singlechoice, mItems, mSummaries, mCheckedItem);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new CustomDialogListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int dataPosition, int itemType) {
                    // The listener field is read at click time, so a listener set after
                    // createDialog still takes effect. The click does not dismiss the dialog.
                    if (null != mOnRadioButtonClickListener) {
                        mOnRadioButtonClickListener.onClick(mListBottomSheetDialog.mBottomSheetDialog,
                                dataPosition);
                    }
                }
            });
            return mListBottomSheetDialog;
        }

        /**
         * Returns null before createDialog.
         */
        public Dialog getBottomSheetDialog() {
            return mListBottomSheetDialog.mBottomSheetDialog;
        }

        public Builder setExecuteNavColorAnimAfterDismiss(boolean b) {
            this.mIsExecuteNavColorAnimAfterDismiss = b;
            return this;
        }

        public Builder setFinalNavColorAfterDismiss(int color) {
            this.mFinalNavColorAfterDismiss = color;
            return this;
        }

        public Builder setSingleChoiceItems(int itemsId, int checkedItem, int summariesId,
                                            final DialogInterface.OnClickListener listener) {
            // Both arrays come from the builder context's resources, so a missing id throws
            // Resources.NotFoundException.
            this.mItems = mContext.getResources().getTextArray(itemsId);
            this.mOnRadioButtonClickListener = listener;
            this.mCheckedItem = checkedItem;
            this.mSummaries = mContext.getResources().getTextArray(summariesId);

            return this;
        }

        @Override
        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                                            final DialogInterface.OnClickListener listener) {
            // This overload leaves mSummaries as any earlier call set it.
            this.mItems = mContext.getResources().getTextArray(itemsId);
            this.mOnRadioButtonClickListener = listener;
            this.mCheckedItem = checkedItem;

            return this;
        }

        @Override
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            final DialogInterface.OnClickListener listener) {

            this.mItems = items;
            this.mOnRadioButtonClickListener = listener;
            this.mCheckedItem = checkedItem;

            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            CharSequence[] summaries,
                                            final DialogInterface.OnClickListener listener) {

            this.mItems = items;
            this.mOnRadioButtonClickListener = listener;
            this.mCheckedItem = checkedItem;
            this.mSummaries = summaries;

            return this;
        }

        public Builder setSummaries(int summariesId) {
            this.mSummaries = mContext.getResources().getTextArray(summariesId);
            return this;
        }

        public Builder setSummaries(CharSequence[] summaries) {
            this.mSummaries = summaries;
            return this;
        }

        @Override
        public Builder setTitle(int resId) {
            // The string is resolved at once through mContext, which for the themed constructor is
            // the wrapper.
            this.mTitle = mContext.getString(resId);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }
    }
}
