/*
 * Lets the user pick automatic zen rules from a card list and delete the picked ones from a bottom
 * navigation bar. A boolean list, checkedStates, holds one flag per rule by index into
 * rulesEntries, and checkedCount mirrors how many flags are true. The adapter rows, the select-all
 * checkbox in the options menu and the delete action all change these two together. They then call
 * updateTitle and updateMenuState to refresh the title, the select-all state and the bar's
 * visibility. The flags survive recreation through the saved instance bundle. Leaving by back key
 * or cancel slides the bar down, and then finish opens the rules list screen.
 */
package com.oplus.zenmode.zenmodeautorules.editrules;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AutomaticZenRule;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import core.Dimens;
import core.Ids;
import core.Layouts;
import app.appinfo.MenuRes;
import app.appinfo.StringRes;
import core.Styles;
import app.appinfo.ZenModeBackend;
import app.appinfo.ZenModeStringResources;
import rule.RuleArgsParser;
import util.StatusBarUtils;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.list.COUIListView;
import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.zenmode.settings.BaseSettingsActivity;
import com.oplus.zenmode.zenmodeautorules.showrules.ZenModeAutomaticRulesActivity;

import appbar.DividerAppBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZenModeEditRulesActivity extends BaseSettingsActivity {
    private MenuItem deleteItem;
    private MenuItem cancelItem;
    /**
     * Snapshot of the backend's rules. Index i here matches flag i in checkedStates and row i in
     * the list; it is set by the adapter constructor and reloaded after each delete.
     */
    private Map.Entry<String, AutomaticZenRule>[] rulesEntries;
    private RulesAdapter adapter;
    private COUIToolbar toolbar;
    private ZenModeBackend ruleManager;
    /**
     * One flag per rule, sized from the backend rule count in resetCheckedStates.
     * onSaveInstanceState casts it to ArrayList, so it has to stay an ArrayList.
     */
    List<Boolean> checkedStates = new ArrayList();
    /**
     * Kept by increments and decrements rather than recounted, and read only for the title text;
     * menu state reads checkedStates directly.
     */
    private int checkedCount = 0;
    private MenuItem selectAllItem;
    private COUIListView listView;
    private COUINavigationView navigationView;
    private CoordinatorLayout container;
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    /**
     * Durations in milliseconds for the bar sliding in and out.
     */
    private int showDuration = 300;
    private int hideDuration = 150;
    private float hideStartY = 0.0f;
    /**
     * Control points of the cubic easing curve shared by both animators.
     */
    private float bezierX1 = 0.3f;
    private float bezierY1 = 0.0f;
    private float bezierX2 = 0.1f;
    private float bezierY2 = 1.0f;

    /**
     * Builds each animator once, lazily, since navigationView only exists after onCreate. Both
     * move the bar's translationY using the same dimension resource as the off-screen offset: show
     * runs from that offset to 0 over 300 ms, and hide runs from hideStartY (0) back to the offset
     * over 150 ms.
     */
    private void initAnimators() {
        if (this.showAnimator == null) {
            this.showAnimator = ObjectAnimator.ofFloat(this.navigationView, "translationY", new float[]{(float) getResources().getDimensionPixelSize(Dimens.zen_bottom_tool_navigation_margin_horizontal), 0.0f});
            this.showAnimator.setDuration((long) this.showDuration);
            this.showAnimator.setInterpolator(new PathInterpolator(this.bezierX1, this.bezierY1, this.bezierX2, this.bezierY2));
        }
        if (this.hideAnimator == null) {
            this.hideAnimator = ObjectAnimator.ofFloat(this.navigationView, "translationY", new float[]{this.hideStartY, (float) getResources().getDimensionPixelSize(Dimens.zen_bottom_tool_navigation_margin_horizontal)});
            this.hideAnimator.setDuration((long) this.hideDuration);
            this.hideAnimator.setInterpolator(new PathInterpolator(this.bezierX1, this.bezierY1, this.bezierX2, this.bezierY2));
            // The screen closes once the bottom bar has slid out
            this.hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    ZenModeEditRulesActivity.this.finish();
                }
            });
        }
    }

    /**
     * Deletes each rule whose flag is set, looking up its key at the same index in rulesEntries,
     * so flags and snapshot must still line up here; for example, flags [true, false, true] delete
     * the keys at 0 and 2. Afterwards the snapshot is reloaded and the flags are rebuilt all false
     * from the new count. If no rules remain, the screen finishes. Returns true so the bar
     * consumes the selection.
     */
    private boolean deleteCheckedRules(MenuItem item) {
        // With no flag set nothing is deleted, but the empty check below still runs.
        if (this.checkedStates.contains(Boolean.valueOf(true))) {
            for (int i = 0; i < this.checkedStates.size(); i++) {
                if (this.checkedStates.get(i).booleanValue()) {
                    String key = this.rulesEntries[i].getKey();
                    this.ruleManager.deleteAutomaticZenRule(key);
                }
            }
            this.checkedCount = 0;
            updateTitle();
            // Reload before resetting the flags so the adapter, which reads rulesEntries on every
            // call, sees the shorter array.
            this.rulesEntries = this.ruleManager.getZenRules();
            this.adapter.notifyDataSetChanged();
            resetCheckedStates();
            updateMenuState();
        }
        if (this.ruleManager.getZenRules() == null || this.ruleManager.getZenRules().length == 0) {
            finish();
        }
        return true;
    }

    /**
     * Every finish, including the one after the exit animation and the one after the last rule is
     * deleted, first starts the rules list screen and then turns off the transition animation.
     */
    @Override
    public void finish() {
        startActivity(new Intent(this, ZenModeAutomaticRulesActivity.class));
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Starts the hide slide. finish runs from the animator's end listener, so the screen closes
     * only after the slide ends. Does nothing before onCreate has found navigationView.
     */
    public void animateExit() {
        if (this.navigationView != null) {
            initAnimators();
            if (this.showAnimator != null) {
                this.hideAnimator.start();
            }
        }
    }

    /**
     * Pre-checks the row passed in the position extra, where -1 (the default) means none, and sets
     * the count to one. An index outside the flag list makes set throw, which the catch swallows,
     * so the screen opens with nothing checked.
     */
    public void selectPositionFromIntent() {
        try {
            int intExtra = getIntent().getIntExtra("position", -1);
            if (intExtra != -1) {
                this.checkedStates.set(intExtra, true);
                this.checkedCount = 1;
                updateTitle();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Installs the toolbar as the action bar with a centered title. It also pads the container by
     * the status bar height; onCreate later reads that padding to size the list.
     */
    public void initToolbar() {
        this.toolbar = (COUIToolbar) findViewById(Ids.toolbar);
        setSupportActionBar(this.toolbar);
        this.container = (CoordinatorLayout) findViewById(Ids.zen_mode_edit_container);
        this.container.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        this.toolbar.setIsTitleCenterStyle(true);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(ZenModeStringResources.zen_mode_select_rules));
        }
    }

    /**
     * Restores flags from the bundle when present; otherwise it builds fresh all-false flags and
     * applies the intent's position. ruleManager must be set before resetCheckedStates, which asks
     * it for the rule count.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        setTheme(Styles.ZenDarkForceStyle);
        setContentView(Layouts.zen_mode_edit_rules);
        initToolbar();
        this.ruleManager = ZenModeBackend.getInstance(this);
        ArrayList serializable = null;
        if (bundle != null) {
            serializable = (ArrayList) bundle.getSerializable("mChecked");
        }
        if (serializable == null) {
            resetCheckedStates();
            selectPositionFromIntent();
        } else if (this.checkedStates != null) {
            this.checkedStates.clear();
            this.checkedStates.addAll(serializable);
            serializable.clear();
            // checkedCount starts at 0 here, so counting the restored true flags rebuilds it;
            // [true, false, true] gives 2.
            for (Boolean bool : this.checkedStates) {
                if (bool.booleanValue()) {
                    this.checkedCount++;
                }
            }
            updateTitle();
        }
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(Ids.appbar_layout);
        this.listView = (COUIListView) findViewById(Ids.zen_listView);
        this.listView.addFooterView((RelativeLayout) View.inflate(this, Layouts.zen_mode_rules_footer_view, null));
        // The adapter constructor writes this array into rulesEntries, so the snapshot is first
        // set here.
        this.adapter = new RulesAdapter(this, this.ruleManager.getZenRules());
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        ViewCompat.setNestedScrollingEnabled(this.listView, true);
        DividerAppBarHelper.bindDivider(appBarLayout, this.listView, Ids.divider_line);
        // Top padding is the header height minus the status bar padding already on the container,
        // plus the list top padding. With a header of 200, status bar of 80 and list padding of
        // 16, the result is 136.
        this.listView.setPadding(0, (StatusBarUtils.getHeaderHeight(this) - this.container.getPaddingTop()) + getResources().getDimensionPixelSize(Dimens.list_top_padding), 0, 0);
        this.navigationView = (COUINavigationView) findViewById(Ids.zen_navigation_tool);
        this.deleteItem = this.navigationView.getMenu().findItem(Ids.zen_navigation_delete);
        // Delete starts enabled only when a restored or intent-selected flag is already checked.
        this.deleteItem.setEnabled(this.checkedCount != 0);
        this.navigationView.setOnNavigationItemSelectedListener(item -> deleteCheckedRules(item));
    }

    /**
     * Wires cancel to the exit animation and the select-all checkbox to the flags. The checkbox
     * has already changed its own state when the click arrives. State 2 means it was just checked:
     * every flag goes true and the count becomes the list size. State 0 clears them all, and any
     * other state changes no flag. The adapter is then notified so row checkboxes redraw.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.zen_mode_edit_rules_menu, menu);
        this.selectAllItem = menu.findItem(Ids.zen_rules_select_all);
        this.cancelItem = menu.findItem(Ids.zen_rules_cancel);
        this.cancelItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ZenModeEditRulesActivity.this.animateExit();
                ZenModeEditRulesActivity.this.overridePendingTransition(0, 0);
                return true;
            }
        });
        if (this.selectAllItem.getActionView() != null) {
            this.selectAllItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((COUICheckBox) ZenModeEditRulesActivity.this.selectAllItem.getActionView()).getState() == 2) {
                        for (int i = 0; i < ZenModeEditRulesActivity.this.checkedStates.size(); i++) {
                            ZenModeEditRulesActivity.this.checkedStates.set(i, true);
                        }
                        ZenModeEditRulesActivity zenModeEditRulesActivity = ZenModeEditRulesActivity.this;
                        zenModeEditRulesActivity.checkedCount = zenModeEditRulesActivity.checkedStates.size();
                        ZenModeEditRulesActivity.this.updateTitle();
                    } else if (((COUICheckBox) ZenModeEditRulesActivity.this.selectAllItem.getActionView()).getState() == 0) {
                        for (int i2 = 0; i2 < ZenModeEditRulesActivity.this.checkedStates.size(); i2++) {
                            ZenModeEditRulesActivity.this.checkedStates.set(i2, false);
                        }
                        ZenModeEditRulesActivity.this.checkedCount = 0;
                        ZenModeEditRulesActivity.this.updateTitle();
                    }
                    ZenModeEditRulesActivity.this.updateMenuState();
                    ZenModeEditRulesActivity.this.adapter.notifyDataSetChanged();
                }
            });
        }
        // First sync of select-all and the bar with the flags restored or set in onCreate.
        updateMenuState();
        return super.onCreateOptionsMenu(menu);
    }

    // The back key leaves the edit screen through the exit animation
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        animateExit();
        return true;
    }

    /**
     * Slides the bar in each time the screen resumes, including after recreation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        animateEnter();
    }

    /**
     * Stored under the key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("mChecked", (ArrayList) this.checkedStates);
    }

    /**
     * Lazily builds the animators and slides the bar up to its resting position.
     */
    public void animateEnter() {
        if (this.navigationView != null) {
            initAnimators();
            if (this.showAnimator != null) {
                this.showAnimator.start();
            }
        }
    }

    /**
     * Shows a plural count string when anything is checked; otherwise it shows the default select
     * prompt.
     */
    public void updateTitle() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (this.checkedCount > 0) {
                supportActionBar.setTitle(getResources().getQuantityString(StringRes.zen_mode_rules_new, this.checkedCount, new Object[]{Integer.valueOf(this.checkedCount)}));
            } else {
                supportActionBar.setTitle(ZenModeStringResources.zen_mode_select_rules);
            }
        }
    }

    /**
     * Select-all shows checked (2) only when no flag is false, which also holds for an empty list.
     * Delete is enabled and the bar is VISIBLE (0) only when some flag is true; otherwise the bar
     * is GONE (8).
     */
    public void updateMenuState() {
        ((COUICheckBox) this.selectAllItem.getActionView()).setState(this.checkedStates.contains(false) ? 0 : 2);
        boolean contains = this.checkedStates.contains(true);
        MenuItem menuItem = this.deleteItem;
        if (menuItem != null) {
            menuItem.setEnabled(contains);
        }
        COUINavigationView cOUINavigationView = this.navigationView;
        if (cOUINavigationView != null) {
            cOUINavigationView.setVisibility(!contains ? 8 : 0);
        }
    }

    /**
     * Rebuilds one false flag per rule using the backend's current count, so the flag list matches
     * a freshly loaded snapshot.
     */
    public void resetCheckedStates() {
        if (this.checkedStates != null) {
            this.checkedStates.clear();
            for (int i = 0; i < this.ruleManager.getZenRuleCount(); i++) {
                this.checkedStates.add(false);
            }
        }
    }

    /**
     * Serves rows straight from the activity's rulesEntries and checkedStates, so calling
     * notifyDataSetChanged after changing either one redraws the list.
     */
    public class RulesAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public RulesAdapter(Context context2, Map.Entry<String, AutomaticZenRule>[] entryArr) {
            this.context = context2;
            ZenModeEditRulesActivity.this.rulesEntries = entryArr;
            this.inflater = LayoutInflater.from(context2);
        }

        @Override
        public int getCount() {
            return ZenModeEditRulesActivity.this.rulesEntries.length;
        }

        @Override
        public Map.Entry<String, AutomaticZenRule> getItem(int i) {
            // Out-of-range positions, or a missing snapshot, give null instead of throwing.
            if (ZenModeEditRulesActivity.this.rulesEntries == null || i < 0 || i >= ZenModeEditRulesActivity.this.rulesEntries.length) {
                return null;
            }
            return ZenModeEditRulesActivity.this.rulesEntries[i];
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Reuses the row's ViewHolder through the view tag. Both click listeners are set again on
         * every bind because a recycled view may last have shown another position; each lambda
         * captures this position.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = this.inflater.inflate(Layouts.zen_mode_rules_item, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.checkBox = (COUICheckBox) view.findViewById(Ids.zen_rules_check);
                viewHolder.checkBox.setPadding(0, 0, 0, 0);
                viewHolder.nameView = (TextView) view.findViewById(Ids.zen_rule_name);
                viewHolder.summaryView = (TextView) view.findViewById(Ids.zen_rule_summary);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Picks the card background from the row's place among the getCount rows.
            COUICardListHelper.setItemCardBackground(view, COUICardListHelper.getPositionInGroup(getCount(), i));
            viewHolder.checkBox.setState(ZenModeEditRulesActivity.this.checkedStates.get(i).booleanValue() ? 2 : 0);
            viewHolder.checkBox.setOnClickListener(clicked -> onCheckBoxClicked(i, clicked));
            view.setOnClickListener(clicked -> toggleItem(i, viewHolder, clicked));
            // Reads the row's rule directly; name and summary are left as they were when the entry
            // is null.
            Map.Entry item = ZenModeEditRulesActivity.this.rulesEntries[i];
            if (item != null) {
                viewHolder.summaryView.setText(RuleArgsParser.getSummary((AutomaticZenRule) item.getValue(), this.context));
                viewHolder.nameView.setText(((AutomaticZenRule) item.getValue()).getName());
            }
            return view;
        }

        /**
         * The checkbox has already toggled itself, so its new state decides the flag. State 2 sets
         * the flag and adds one to the count; any other state clears it and subtracts one.
         */
        private void onCheckBoxClicked(int i, View view) {
            if (((COUICheckBox) view).getState() == 2) {
                ZenModeEditRulesActivity.this.checkedStates.set(i, true);
                ZenModeEditRulesActivity.this.checkedCount++;
            } else {
                ZenModeEditRulesActivity.this.checkedStates.set(i, false);
                ZenModeEditRulesActivity.this.checkedCount--;
            }
            ZenModeEditRulesActivity.this.updateTitle();
            ZenModeEditRulesActivity.this.updateMenuState();
        }

        /**
         * A tap on the row body flips the flag itself and then pushes the new value to the
         * checkbox, since the checkbox was not clicked directly. For example, a false flag with a
         * count of 1 becomes true with a count of 2.
         */
        private void toggleItem(int i, ViewHolder viewHolder, View view) {
            if (ZenModeEditRulesActivity.this.checkedStates.get(i).booleanValue()) {
                ZenModeEditRulesActivity zenModeEditRulesActivity = ZenModeEditRulesActivity.this;
                zenModeEditRulesActivity.checkedCount--;
                ZenModeEditRulesActivity.this.checkedStates.set(i, false);
            } else {
                ZenModeEditRulesActivity.this.checkedCount++;
                ZenModeEditRulesActivity.this.checkedStates.set(i, true);
            }
            viewHolder.checkBox.setState(ZenModeEditRulesActivity.this.checkedStates.get(i).booleanValue() ? 2 : 0);
            ZenModeEditRulesActivity.this.updateTitle();
            ZenModeEditRulesActivity.this.updateMenuState();
        }
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        COUICheckBox checkBox;
        TextView nameView;
        TextView summaryView;
    }
}
