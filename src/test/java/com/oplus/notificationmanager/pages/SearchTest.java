/*
 * Runs the same search flow on three pages: start the page and wait until its search view is
 * enabled. It then switches the view to edit state, types a query, and reads the result rows'
 * titles once the results list has items. Each query is part of one app's label, in Chinese or
 * Latin letters, and exactly that one app is expected back.
 */
package com.oplus.notificationmanager.pages;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.oplus.notificationmanager.BannerShowTypeActivity;
import com.oplus.notificationmanager.GlobalBadgeSettingsActivity;
import com.oplus.notificationmanager.LockScreenShowTypeActivity;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void closePages() {
        Pages.closeAll();
    }

    /** The search of the lock screen, banner and badge pages finds an app by a part of its label. */
    @Test
    public void searchFindsAppByLabel() {
        assertEquals(List.of(Host.WEATHER_LABEL), search(LockScreenShowTypeActivity.class, "天气"));
        // A query from the middle of the label matches, not only a prefix.
        assertEquals(List.of("News"), search(BannerShowTypeActivity.class, "ew"));
        assertEquals(List.of("Chat"), search(GlobalBadgeSettingsActivity.class, "Cha"));
    }

    /** The titles of the result rows. */
    private static List<String> search(Class<? extends FragmentActivity> page, String query) {
        FragmentActivity activity = Pages.start(page);
        COUISearchViewAnimate searchView = activity.findViewById(R.id.search_view);
        Pages.waitFor("search ready", searchView::isEnabled);
        searchView.changeStateWithAnimation(COUISearchViewAnimate.STATE_EDIT);
        // The second argument, false, sets the text without submitting it, so the typed text alone
        // drives the results.
        searchView.getSearchView().setQuery(query, false);
        RecyclerView results = activity.findViewById(R.id.resultList);
        Pages.waitFor("search results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // The results list is measured and laid out so its rows exist as child views whose titles
        // can be read.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            titles.add(((TextView) results.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // Each call closes its page, so the three searches in one test each run with a single page
        // open.
        Pages.closeAll();
        return titles;
    }
}
