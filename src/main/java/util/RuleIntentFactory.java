package util;

import android.app.AutomaticZenRule;
import android.content.Context;
import android.content.Intent;
import android.service.notification.ZenModeConfig;

import com.oplus.zenmode.zenmodeautorules.addrules.ZenModeAddRulesActivity;

/**
 * The page that opens an automatic rule: the rule editor for a schedule rule, or the rule's own
 * configuration activity.
 */
public class RuleIntentFactory {
    public static final String EXTRA_RULE_ID = "rule_id";

    /**
     * Null when the rule has no page to open.
     */
    public Intent createIntent(Context context, AutomaticZenRule rule, String ruleId) {
        if (ZenModeConfig.isValidScheduleConditionId(rule.getConditionId())) {
            return new Intent(context, ZenModeAddRulesActivity.class).putExtra(EXTRA_RULE_ID, ruleId);
        }
        if (rule.getConfigurationActivity() != null) {
            return new Intent().setComponent(rule.getConfigurationActivity());
        }
        return null;
    }
}
