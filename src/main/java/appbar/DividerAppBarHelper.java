/*
 * Two binders, one for a RecyclerView and one for an AbsListView. Each finds the divider by id
 * inside the app bar, hides it, and then on every scroll event sets it from
 * canScrollVertically(-1). The divider is visible once the list has moved off its top and hidden
 * again at the top. Nothing is bound when the app bar is null or holds no view with that id.
 */
package appbar;

import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Shows the app bar's divider line while the list below it is scrolled away from its top.
 */
public final class DividerAppBarHelper {

    private DividerAppBarHelper() {
    }

    public static void bindDividerScroll(AppBarLayout appBarLayout, RecyclerView listView, int dividerId) {
        // A null app bar or a missing id ends the call without touching the list.
        View divider = appBarLayout == null ? null : appBarLayout.findViewById(dividerId);
        if (divider == null) {
            return;
        }
        // Starts hidden because a freshly bound list sits at its top. INVISIBLE rather than GONE
        // keeps the divider's space, so the bar's height doesn't jump when it appears.
        divider.setVisibility(View.INVISIBLE);
        // addOnScrollListener adds this listener next to any the RecyclerView already has.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                divider.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public static void bindDivider(AppBarLayout appBarLayout, AbsListView listView, int dividerId) {
        View divider = appBarLayout == null ? null : appBarLayout.findViewById(dividerId);
        if (divider == null) {
            return;
        }
        divider.setVisibility(View.INVISIBLE);
        // setOnScrollListener replaces any listener already on the AbsListView; the RecyclerView
        // variant adds one instead.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                divider.setVisibility(view.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
