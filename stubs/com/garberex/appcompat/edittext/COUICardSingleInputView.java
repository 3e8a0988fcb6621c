// Stand-in for the UI library's COUICardSingleInputView: a card holding one text field.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.notificationmanager.R;

public class COUICardSingleInputView extends LinearLayout {
    private final EditText mEditText;

    public COUICardSingleInputView(Context context) {
        super(context);
        COUICardListSelectedItemLayout card = new COUICardListSelectedItemLayout(context);
        card.setId(R.id.single_card);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        card.setPadding(padding, 0, padding, 0);
        mEditText = new EditText(context);
        mEditText.setSingleLine();
        mEditText.setBackground(null);
        card.addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(card, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }
}
