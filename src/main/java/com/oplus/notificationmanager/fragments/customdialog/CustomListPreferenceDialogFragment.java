/*
 * A list-preference dialog fragment that shows the preference's entries with per-entry summaries
 * in a CustomDialog bottom sheet, where a single tap picks a value. onCreate reads the title,
 * entries, values and summaries from the preference, taking the summaries and the selected index
 * from saved state on recreation. The item callback records the tapped index, sends a
 * positive-button click and dismisses the dialog. onDialogClosed then writes the chosen value if
 * the change listener accepts it.
 */
package com.oplus.notificationmanager.fragments.customdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.preference.COUIListPreference;
import com.garberex.appcompat.preference.COUIListPreferenceDialogFragment;
import com.garberex.appcompat.preference.CustomListPreference;

public class CustomListPreferenceDialogFragment extends COUIListPreferenceDialogFragment {

    private int mClickedDialogEntryIndex = -1;
    private CharSequence mDialogTitle;
    private CharSequence[] mSummaries;
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;

    private static final String SAVE_SUMMARIES_KEY = "save_summaries_key";
    private static final String SAVE_STATE_INDEX = "COUIListPreferenceDialogFragment.index";

    /**
     * A null key gives null instead of a fragment. The key is stored under the "key" argument that
     * getPreference uses to find the preference.
     */
    public static CustomListPreferenceDialogFragment newInstance(String key) {
        if (key != null) {
            CustomListPreferenceDialogFragment fragment = new CustomListPreferenceDialogFragment();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", key);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CustomListPreference listPreference = (CustomListPreference) getPreference();
        mDialogTitle = listPreference.getDialogTitle();
        // Summaries from the preference take priority; the saved array is used only when the
        // preference returns none.
        mSummaries = listPreference.getSummariesLocal();
        if (mSummaries == null
            && savedInstanceState != null
            && savedInstanceState.getCharSequenceArray(SAVE_SUMMARIES_KEY) != null) {
            mSummaries = savedInstanceState.getCharSequenceArray(SAVE_SUMMARIES_KEY);
        }
        mEntries = listPreference.getEntries();
        mEntryValues = listPreference.getEntryValues();
        // On first creation the index is that of the current value, and findIndexOfValue gives -1
        // when the value is not an entry. On recreation the saved index is read, with -1 as the
        // default.
        mClickedDialogEntryIndex = savedInstanceState == null
            ? listPreference.findIndexOfValue(listPreference.getValue()) :
            savedInstanceState.getInt(SAVE_STATE_INDEX, -1);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final CustomDialog.Builder builder = new CustomDialog.Builder(activity)
            .setTitle(mDialogTitle)
            .setSingleChoiceItems(mEntries, mClickedDialogEntryIndex, mSummaries, (dialog, which) -> {
                // Sending BUTTON_POSITIVE before dismissing is what makes the dialog close as a
                // positive result.
                mClickedDialogEntryIndex = which;
                onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            });
        // createDialog has to run before getBottomSheetDialog so that there is a dialog to return.
        builder.createDialog();
        return builder.getBottomSheetDialog();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // An index of -1 or past the end of the values is ignored, so nothing is written.
        if (positiveResult && mEntryValues != null && mClickedDialogEntryIndex >= 0 && mClickedDialogEntryIndex < mEntryValues.length) {
            String value = mEntryValues[mClickedDialogEntryIndex].toString();
            COUIListPreference preference = (COUIListPreference) getPreference();
            // The change listener can veto the value, in which case the preference keeps its old
            // one.
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved because the preference may supply no summaries after recreation; onCreate then
        // falls back to this array.
        if (mSummaries != null) {
            outState.putCharSequenceArray(SAVE_SUMMARIES_KEY, mSummaries);
        }
        super.onSaveInstanceState(outState);
    }
}
