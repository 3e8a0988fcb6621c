// Stand-in for the UI library's COUIBottomSheetDialogFragment: a material BottomSheetDialogFragment.
package com.garberex.appcompat.panel;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
