/*
 * Shows the notification history switch and, when history is on, one text row per stored
 * notification: app label, relative post time, then title and text when present. Each switch
 * change writes the setting through NotificationBackend and rebuilds the list. An empty list is
 * hidden and the empty message shown instead.
 */
package com.oplus.notificationmanager.notificationhistory.history;

import android.app.NotificationHistory;
import android.app.NotificationHistory.HistoricalNotification;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification history page opened from the more-settings page: the history switch, then the
 * notifications that the notification service keeps, newest first.
 */
public class NotificationHistoryActivity extends AppCompatActivity {

    private NotificationBackend mBackend;
    private ListView mList;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pages_notification_history);
        ((Toolbar) findViewById(R.id.pages_history_toolbar)).setTitle(R.string.pages_notification_history_title);
        mBackend = NotificationBackend.getInstance();
        mList = findViewById(R.id.pages_history_list);
        mEmpty = findViewById(R.id.pages_history_empty);
        CompoundButton historySwitch = findViewById(R.id.pages_history_switch);
        // The switch starts from the stored setting.
        historySwitch.setChecked(mBackend.isNotificationHistoryEnabled());
        historySwitch.setOnCheckedChangeListener((button, isChecked) -> {
            mBackend.setNotificationHistoryEnabled(isChecked);
            // Rebuilds at once, so turning history off clears the list.
            showHistory();
        });
        showHistory();
    }

    private void showHistory() {
        List<String> rows = new ArrayList<>();
        if (mBackend.isNotificationHistoryEnabled()) {
            // With history off, nothing is fetched and the empty view shows.
            NotificationHistory history = mBackend.getNotificationHistory(getPackageName(), getAttributionTag());
            while (history != null && history.hasNextNotification()) {
                // Each row is inserted at the front, so rows appear in the reverse of the order
                // the history yields them.
                rows.add(0, describe(history.getNextNotification()));
            }
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The list and the empty message are shown exclusively, depending on whether any row was
        // built.
        mList.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        mEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private CharSequence label(String pkg) {
        try {
            // Any failure, such as an uninstalled package, falls back to the package name.
            return getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(pkg, 0));
        } catch (Exception e) {
            return pkg;
        }
    }

    private String describe(HistoricalNotification n) {
        StringBuilder row = new StringBuilder().append(label(n.getPackage()))
                .append(" · ").append(DateUtils.getRelativeTimeSpanString(n.getPostedTimeMs()));
        // Title and text each add a line only when non-empty, so a row has one to three lines.
        if (!TextUtils.isEmpty(n.getTitle())) {
            row.append('\n').append(n.getTitle());
        }
        if (!TextUtils.isEmpty(n.getText())) {
            row.append('\n').append(n.getText());
        }
        return row.toString();
    }
}
