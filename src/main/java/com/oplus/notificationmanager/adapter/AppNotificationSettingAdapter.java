/*
 * Shows AppInfo entries in a RecyclerView, sorted by the comparator chosen from
 * AppInfo.getSortType(), and binds each one to an AppNotificationSettingViewHolder. While binding,
 * it records which holder currently shows which entry, so updateSwitchIfNeeded can flip one row's
 * switch in place instead of rebinding the list. setInfoData replaces the list and clears that
 * record. The listener given to setListener reaches a holder only at its next bind, so holders
 * bound before the call have no listener until they are rebound.
 */
package com.oplus.notificationmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.fragments.main.FrequencyComparator;
import com.oplus.notificationmanager.fragments.main.UsageComparator;
import com.oplus.notificationmanager.viewholder.AppNotificationSettingViewHolder;
import com.oplus.notificationmanager.viewholder.JumpAndSwitchPreferenceLikeViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.index.PinyinComparator;

/**
 * 应用通知设置界面（应用通知管理）的adapter
 */
public class AppNotificationSettingAdapter extends RecyclerView.Adapter<AppNotificationSettingViewHolder> {

    private Context mContext;
    private JumpAndSwitchPreferenceLikeViewHolder.OnSwitchStateChanged mListener;
    private List<AppInfo> mEntries;
    /**
     * Maps each entry to the holder last bound to it. As HashMap keys, entries rely on AppInfo's
     * equals and hashCode, and only entries bound since the last setInfoData appear.
     */
    private Map<AppInfo, AppNotificationSettingViewHolder> mMap;

    public AppNotificationSettingAdapter(Context context) {
        mMap = new HashMap<>();
        mEntries = new ArrayList<>();
        mContext = context;
    }

    /**
     * 1 selects usage order and 2 frequency order; any other value, e.g. 0, selects the shared
     * pinyin comparator instance.
     */
    private Comparator<? super AppInfo> getComparator(int sortType) {
        switch (sortType) {
            case 1:
                return new UsageComparator();
            case 2:
                return new FrequencyComparator();
            default:
                return PinyinComparator.INSTANCE;
        }
    }

    @Override
    public int getItemCount() {
        return mEntries == null ? 0 : mEntries.size();
    }

    @Override
    public void onBindViewHolder(AppNotificationSettingViewHolder holder, int position) {
        if (mEntries == null) {
            return;
        }
        AppInfo entry = mEntries.get(position);
        if (entry != null) {
            holder.onBindViews(entry);
        }
        // Recorded even for a null entry. When a holder is rebound to another entry, its old
        // mapping is removed before the new one is added.
        mMap.values().remove(holder);
        mMap.put(entry, holder);
        if (mListener != null) {
            holder.setSwitchChangedListener(mListener);
        }
    }

    @Override
    public AppNotificationSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载视图
        View itemView = JumpAndSwitchPreferenceLikeViewHolder.createView(parent);
        // 获取新建的Holder
        AppNotificationSettingViewHolder holder = new AppNotificationSettingViewHolder(mContext, itemView);
        return holder;
    }

    /**
     * Sorts the caller's list in place and keeps a reference to it, so the caller sees the new
     * order and later edits to that list change this adapter's rows. The holder map is replaced
     * because its keys belong to the old list, and the full rebind triggered by
     * notifyDataSetChanged refills it.
     */
    public void setInfoData(List<AppInfo> entries) {
        mEntries = entries;
        // 先对数据进行排序
        Collections.sort(mEntries, getComparator(AppInfo.getSortType()));
        mMap = new HashMap<>();
        notifyDataSetChanged();
    }

    public void setListener(JumpAndSwitchPreferenceLikeViewHolder.OnSwitchStateChanged listener) {
        mListener = listener;
    }

    /**
     * Scans entries in order and updates only the first entry matching both package and uid that
     * has a recorded holder. Entries never bound, or whose holder has since been rebound to
     * another entry, are skipped silently.
     */
    public void updateSwitchIfNeeded(String pkg, int uid, boolean enabled) {
        for (AppInfo entry : mEntries) {
            if (entry.getPkg().equals(pkg) && (entry.getUid() == uid) && mMap.get(entry) != null) {
                mMap.get(entry).updateSwitch(enabled);
                break;
            }
        }
    }
}
