/*
 * Lists AppInfo entries in pinyin order as BadgeOptionalListViewHolder rows whose layout depends
 * on whether notifications are enabled for each app. getItemViewType asks NotificationBackend for
 * each position and returns 1 (enabled) or 0 (not), with -1 for an empty list or a null entry, and
 * onCreateViewHolder passes that type on to createView. setInfoData sorts the given list in place,
 * keeps it by reference and rebinds every row.
 */
package com.oplus.notificationmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.viewholder.BadgeOptionalListViewHolder;

import java.util.Collections;
import java.util.List;

import app.index.PinyinComparator;

public class BadgeOptionalListAdapter extends RecyclerView.Adapter<BadgeOptionalListViewHolder> {

    private Context mContext;
    private List<AppInfo> mEntries;
    private BadgeOptionalListViewHolder.OnBadgeOptionChangedListener mListener;

    public BadgeOptionalListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mEntries == null ? 0 : mEntries.size();
    }

    /**
     * The backend is queried on every call, so the type follows the current setting; after it
     * changes, a rebind gives that row a holder whose layout matches the new type.
     */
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
    public void onBindViewHolder(BadgeOptionalListViewHolder holder, int position) {
        if (mEntries == null) {
            return;
        }
        AppInfo entry = mEntries.get(position);
        if (entry != null) {
            holder.onBindViews(entry);
        }
        // Set on every bind, so a listener given after rows were bound reaches them only when they
        // are rebound.
        if (mListener != null) {
            holder.setOnBadgeOptionChangedListener(mListener);
        }
    }

    @Override
    public BadgeOptionalListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = BadgeOptionalListViewHolder.createView(parent, viewType);
        BadgeOptionalListViewHolder holder = new BadgeOptionalListViewHolder(mContext, itemView);
        return holder;
    }

    public void setInfoData(List<AppInfo> entries) {
        mEntries = entries;
        Collections.sort(mEntries, PinyinComparator.INSTANCE);
        notifyDataSetChanged();
    }

    public void setListener(BadgeOptionalListViewHolder.OnBadgeOptionChangedListener listener) {
        mListener = listener;
    }
}
