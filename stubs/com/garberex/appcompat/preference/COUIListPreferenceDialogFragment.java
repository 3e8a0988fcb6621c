// Stand-in for the UI library's COUIListPreferenceDialogFragment: the androidx list-preference dialog fragment.
package com.garberex.appcompat.preference;

import androidx.preference.ListPreferenceDialogFragmentCompat;

public class COUIListPreferenceDialogFragment extends ListPreferenceDialogFragmentCompat {
}
