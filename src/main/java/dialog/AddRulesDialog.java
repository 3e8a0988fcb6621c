package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.oplus.notificationmanager.R;
import com.oplus.zenmode.zenmodeautorules.addrules.ZenModeAddRulesPanelFragment;

/**
 * The bottom sheet of the rule editor: it shows its main panel, and closing it closes the
 * activity that hosts it.
 */
public class AddRulesDialog extends COUIBottomSheetDialogFragment {
    private DialogOptions options = new DialogOptions();
    private ZenModeAddRulesPanelFragment mainPanelFragment;

    /**
     * How the sheet behaves: cancelable by a touch outside or Back.
     */
    public static class DialogOptions {
        boolean cancelable = true;
    }

    public void setOptions(DialogOptions options) {
        this.options = options;
        setCancelable(options.cancelable);
    }

    public void setMainPanelFragment(ZenModeAddRulesPanelFragment mainPanelFragment) {
        this.mainPanelFragment = mainPanelFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.zen_add_rules_panel);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the panel comes back with the child fragments.
        if (mainPanelFragment != null && getChildFragmentManager().findFragmentById(R.id.zen_add_rules_panel) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.zen_add_rules_panel, mainPanelFragment).commit();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (activity != null && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
