/*
 * Shows AppInfo entries, sorted with PinyinComparator.INSTANCE, as BannerSettingViewHolder rows
 * whose layout comes from BooleanSettingViewHolder.createView. Each row's view type is 1 if
 * NotificationBackend reports notifications enabled for the app's package and uid, otherwise 0,
 * and -1 covers an empty list or a null entry, so a row's layout changes with that setting after a
 * rebind. setListener stores one switch listener, which every bind hands to the holder.
 */
package com.oplus.notificationmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.viewholder.BannerSettingViewHolder;
import com.oplus.notificationmanager.viewholder.BooleanSettingViewHolder;
import com.oplus.notificationmanager.viewholder.JumpAndSwitchPreferenceLikeViewHolder;

import java.util.Collections;
import java.util.List;

import app.index.PinyinComparator;

public class BannerSettingAdapter extends RecyclerView.Adapter<BannerSettingViewHolder> {

    private Context mContext;
    private JumpAndSwitchPreferenceLikeViewHolder.OnSwitchStateChanged mListener;
    private List<AppInfo> mEntries;

    public BannerSettingAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mEntries == null ? 0 : mEntries.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mEntries == null || mEntries.isEmpty()) {
            return -1;
        }
        AppInfo itemInfo = mEntries.get(position);
        if (itemInfo != null) {
            boolean fromSystem = NotificationBackend.getInstance().areNotificationsEnabledForPackage(itemInfo.getPkg(), itemInfo.getUid());
            if (fromSystem) {
                return 1;
            } else {
                return 0;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(BannerSettingViewHolder holder, int position) {
        // There is nothing to bind before setInfoData. A null entry skips onBindViews but its
        // holder still receives the listener.
        if (mEntries == null) {
            return;
        }
        AppInfo entry = mEntries.get(position);
        if (entry != null) {
            holder.onBindViews(entry);
        }
        if (mListener != null) {
            holder.setSwitchChangedListener(mListener);
        }
    }

    @Override
    public BannerSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = BooleanSettingViewHolder.createView(parent, viewType);
        BannerSettingViewHolder holder = new BannerSettingViewHolder(mContext, itemView);
        return holder;
    }

    /**
     * Reorders the caller's list in place, keeps a reference to it and triggers a full rebind,
     * which also recomputes every row's view type.
     */
    public void setInfoData(List<AppInfo> entries) {
        mEntries = entries;
        Collections.sort(mEntries, PinyinComparator.INSTANCE);
        notifyDataSetChanged();
    }

    public void setListener(JumpAndSwitchPreferenceLikeViewHolder.OnSwitchStateChanged listener) {
        mListener = listener;
    }
}
