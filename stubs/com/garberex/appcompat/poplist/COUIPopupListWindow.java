// Stand-in for the UI library's COUIPopupListWindow: a ListPopupWindow showing PopupListItems and reporting the one chosen.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class COUIPopupListWindow extends ListPopupWindow {
    private final Context mContext;
    private final List<PopupListItem> mItems = new ArrayList<>();
    private final ItemAdapter mAdapter = new ItemAdapter();

    public COUIPopupListWindow(Context context) {
        super(context);
        mContext = context;
        setAdapter(mAdapter);
    }

    public void setItemList(ArrayList<PopupListItem> items) {
        mItems.clear();
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    /** With true a touch outside the popup closes it. */
    public void setDismissTouchOutside(boolean dismiss) {
        setModal(dismiss);
    }

    /** Shows the items under anchor, as wide as the widest item. */
    public void show(View anchor) {
        setAnchorView(anchor);
        int width = 0;
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(i, null, null);
            item.measure(spec, spec);
            width = Math.max(width, item.getMeasuredWidth());
        }
        setContentWidth(width);
        show();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return mItems.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
            PopupListItem item = mItems.get(position);
            view.setText(item.getTitle());
            view.setEnabled(item.isEnabled());
            return view;
        }
    }
}
