// Stand-in for the UI library's COUISearchViewAnimate: a search bar that, when tapped, opens a working SearchView and reports state changes.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.oplus.notificationmanager.R;

import java.util.ArrayList;
import java.util.List;

public class COUISearchViewAnimate extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    private static final long ANIM_DURATION = 150;

    private final View mHintBar;
    private final TextView mHintView;
    private final ImageView mSearchIcon;
    private final View mEditBar;
    private final SearchView mSearchView;
    private final List<OnStateChangeListener> mListeners = new ArrayList<>();
    private int mState = STATE_NORMAL;
    private boolean mIconCanAnimate = true;

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.coui_search_view_animate, this, true);
        mHintBar = findViewById(R.id.coui_search_hint_bar);
        mHintView = findViewById(R.id.animated_hint);
        mSearchIcon = findViewById(R.id.animated_search_icon);
        mEditBar = findViewById(R.id.coui_search_edit_bar);
        mSearchView = findViewById(R.id.coui_search_view);
        mSearchView.setIconifiedByDefault(false);
        mHintBar.setOnClickListener(v -> {
            if (isEnabled()) {
                changeStateWithAnimation(STATE_EDIT);
            }
        });
        findViewById(R.id.coui_search_cancel).setOnClickListener(
                v -> changeStateWithAnimation(STATE_NORMAL));
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.add(listener);
    }

    /** With true the search icon fades along with the bar when the state changes. */
    public void setIconCanAnimate(boolean canAnimate) {
        mIconCanAnimate = canAnimate;
    }

    public SearchView getSearchView() {
        return mSearchView;
    }

    public int getSearchState() {
        return mState;
    }

    /** Hint shown on the bar in the normal state. */
    public void setQueryHint(CharSequence hint) {
        mHintView.setText(hint);
    }

    /** STATE_EDIT shows the search field and keyboard, STATE_NORMAL the bar; listeners hear (old, new). */
    public void changeStateWithAnimation(int state) {
        if (state == mState) {
            return;
        }
        int oldState = mState;
        mState = state;
        boolean edit = state == STATE_EDIT;
        View shown = edit ? mEditBar : mHintBar;
        View hidden = edit ? mHintBar : mEditBar;
        hidden.setVisibility(View.GONE);
        shown.setAlpha(0f);
        shown.setVisibility(View.VISIBLE);
        shown.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        if (mIconCanAnimate && !edit) {
            mSearchIcon.setAlpha(0f);
            mSearchIcon.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        }
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (edit) {
            mSearchView.requestFocus();
            if (imm != null) {
                imm.showSoftInput(mSearchView.findFocus(), 0);
            }
        } else {
            mSearchView.setQuery("", false);
            mSearchView.clearFocus();
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        for (OnStateChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onStateChange(oldState, state);
        }
    }

    public interface OnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }
}
