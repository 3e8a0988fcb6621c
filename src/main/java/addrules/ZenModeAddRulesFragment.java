/*
 * Builds the page for one schedule-based automatic Do Not Disturb rule. createControllers looks
 * the rule up by the id in the arguments; with no id, or an id the backend doesn't know, it builds
 * a default overnight rule with no name. Both preference controllers get one shared entry of id
 * and rule. The toolbar menu ends the page: the save item calls save(), which stores the rule only
 * when a name is typed and a day is chosen. Any other item, or a save that succeeds, clears the
 * typed name and closes the panel dialog or the activity.
 */
package addrules;

import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.ZenModeConfig;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.R;
import com.oplus.zenmode.settings.BaseSettingsFragment;
import com.oplus.zenmode.zenmodeautorules.addrules.ZenModeAddRulesPanelFragment;
import com.oplus.zenmode.zenmodeautorules.addrules.ZenModeInputRuleNamePreferenceController;
import com.oplus.zenmode.zenmodeautorules.addrules.ZenModeScheduleDayTimeController;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.appinfo.ZenModeBackend;
import controller.PreferenceController;
import util.RuleIntentFactory;

/**
 * Adds a schedule rule, or edits the one whose id the arguments carry: name, start and end time,
 * repeat days. Save stores it; cancel leaves it as it was.
 */
public class ZenModeAddRulesFragment extends BaseSettingsFragment {
    /**
     * Id of the stored rule being edited. It is null before createControllers runs and whenever
     * the page adds a new rule, and both getTitle() and save() branch on that null.
     */
    private String ruleId;
    /**
     * The rule both controllers share through one entry; save() writes the typed name into this
     * object and hands it to the backend.
     */
    private AutomaticZenRule rule;
    /**
     * Source of the typed name for save(); its input is cleared before every close.
     */
    private ZenModeInputRuleNamePreferenceController nameController;
    /**
     * save() asks it whether any repeat day is chosen.
     */
    private ZenModeScheduleDayTimeController scheduleController;

    public static ZenModeAddRulesFragment newInstance(Bundle args) {
        ZenModeAddRulesFragment fragment = new ZenModeAddRulesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.zen_mode_add_rules;
    }

    @Override
    protected String getLogTag() {
        return "ZenModeAddRulesFragment";
    }

    @Override
    protected String getTitle() {
        // Reads ruleId, which createControllers sets. An id with no stored rule is reset to null
        // there, so such a page shows the add title, not the edit one.
        return getString(ruleId == null ? R.string.zen_mode_add_rule_title : R.string.zen_mode_edit_rule_title);
    }

    @Override
    protected boolean hasBackNavigation() {
        // No back arrow: the page is left through the toolbar menu, whose items all close it
        // except a save that fails.
        return false;
    }

    @Override
    protected Integer getMenuResId() {
        return R.menu.zen_mode_add_rules_menu;
    }

    @Override
    protected List<PreferenceController> createControllers(Context context) {
        ZenModeBackend backend = ZenModeBackend.getInstance(context);
        Bundle args = getArguments();
        // Missing arguments count as no id, which leads to a new rule.
        ruleId = args == null ? null : args.getString(RuleIntentFactory.EXTRA_RULE_ID);
        rule = ruleId == null ? null : backend.getZenRule(ruleId);
        // An id the backend no longer knows is treated as absent. ruleId is cleared so that save()
        // adds the fresh rule rather than updating one that isn't there.
        if (rule == null) {
            ruleId = null;
            rule = newScheduleRule(context);
        }
        // One entry object carries the id and rule, so both controllers work on the same rule
        // instance that save() later stores.
        Map.Entry<String, AutomaticZenRule> entry = new AbstractMap.SimpleEntry<>(ruleId, rule);
        nameController = new ZenModeInputRuleNamePreferenceController(context, entry, getLifecycle());
        scheduleController = new ZenModeScheduleDayTimeController(context, entry, getLifecycle());
        return Arrays.asList(nameController, scheduleController);
    }

    /**
     * Default rule. The days come from the zen_mode_repeat_days_values array, the start hour is 22
     * and the end hour is 7. Minutes keep their int default of 0, so the span runs from 22:00
     * overnight to 07:00.
     */
    private static AutomaticZenRule newScheduleRule(Context context) {
        ZenModeConfig.ScheduleInfo schedule = new ZenModeConfig.ScheduleInfo();
        schedule.days = context.getResources().getIntArray(R.array.zen_mode_repeat_days_values);
        schedule.startHour = 22;
        schedule.endHour = 7;
        // The name starts empty; save() sets the typed one. The owner is the schedule condition
        // provider, and the condition id encodes the schedule above. There is no configuration
        // activity and no policy; the filter is priority only, and the rule starts enabled.
        return new AutomaticZenRule("", ZenModeConfig.getScheduleConditionProvider(), null,
                ZenModeConfig.toScheduleConditionId(schedule), null,
                NotificationManager.INTERRUPTION_FILTER_PRIORITY, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the name controller is handed the current activity each time
        // the page comes back to the foreground.
        nameController.attachActivity(requireActivity());
    }

    @Override
    protected void onToolbarReady(COUIToolbar toolbar) {
        // A save that fails returns at once, so the page stays open and the input is kept. Every
        // other item, and a save that succeeds, clears the name input and closes. Any non-save
        // item therefore acts as cancel, and nothing is stored.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.zen_rules_add_save && !save()) {
                return true;
            }
            nameController.clearInput();
            close();
            return true;
        });
    }

    /**
     * A rule needs a name and at least one day; otherwise nothing is stored.
     */
    private boolean save() {
        String name = nameController.getInputText();
        // Example: a name is typed but no day is chosen, so the method returns false, the rule is
        // left alone and the page stays open. Null or empty text counts as no name.
        if (TextUtils.isEmpty(name) || scheduleController.hasNoDays()) {
            return false;
        }
        // The name is set only after both checks pass, so a rejected save leaves the rule object
        // unchanged.
        rule.setName(name);
        ZenModeBackend backend = ZenModeBackend.getInstance(requireContext());
        // A null id means the default or unknown-id case from createControllers, so the rule is
        // added as new. Otherwise the stored rule under ruleId is replaced.
        if (ruleId == null) {
            backend.addZenRule(rule);
        } else {
            backend.updateZenRule(ruleId, rule);
        }
        return true;
    }

    private void close() {
        // Hosted inside the panel fragment, the panel's dialog is dismissed; opened as its own
        // page, the activity is finished.
        Fragment parent = getParentFragment();
        if (parent instanceof ZenModeAddRulesPanelFragment) {
            ((ZenModeAddRulesPanelFragment) parent).dismissParentDialog();
        } else {
            requireActivity().finish();
        }
    }
}
