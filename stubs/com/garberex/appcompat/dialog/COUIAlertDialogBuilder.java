// Stand-in for the UI library's COUIAlertDialogBuilder: an AppCompat AlertDialog.Builder.
package com.garberex.appcompat.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

}
