/*
 * Displays the empty search result panel: a message and an animation loaded from an asset. The
 * constructors inflate a layout into this view whose inner container starts hidden and swallows
 * touches. Each setVisibility call is passed to the view and then mirrored onto the inner views,
 * so callers toggle only this one view.
 */
package com.oplus.notificationmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.notificationmanager.R;

public class SearchMissedLayout extends LinearLayout {
    /**
     * These two names and the other view IDs refer to resources the layout defines.
     */
    private static final String NO_FILES_NAME = "no_files";
    private static final String DEF_TYPE = "drawable";

    private EffectiveAnimationView mEmptyAnimView;
    private ImageView mEmptyImageView;
    private TextView mEmptyResultTextView;
    private LinearLayout mSearchMissedLayout;
    /**
     * Asset file name passed to the animation view at inflation time.
     */
    private static final String ASSERT_NO_SEARCH_CONTENT = "anim_no_content.json";

    public SearchMissedLayout(Context context) {
        this(context, null);
    }

    public SearchMissedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMissedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_missed_layout, this);
        mEmptyImageView = (ImageView) view.findViewById(R.id.no_search_result_svg);
        mEmptyAnimView = (EffectiveAnimationView) view.findViewById(R.id.anim_no_content);
        mEmptyAnimView.setAnimation(ASSERT_NO_SEARCH_CONTENT);
        mEmptyResultTextView = (TextView) view.findViewById(R.id.no_search_result_txt);
        mEmptyResultTextView.setText(R.string.notification_search_missed_result);
        mEmptyResultTextView.setGravity(Gravity.CENTER);
        mSearchMissedLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        // Starts hidden so the panel stays invisible until setVisibility(VISIBLE) is called.
        mSearchMissedLayout.setVisibility(View.GONE);
        // consume touches so they don't reach the views below
        mSearchMissedLayout.setOnTouchListener((v, event) -> true);
    }

    private void setSearchMissedLayoutVisibility(int visibility) {
        // Returns early while the container, the text or the image is still unset, leaving the
        // inner views untouched.
        if (mSearchMissedLayout == null) {
            return;
        }
        if (mEmptyResultTextView == null) {
            return;
        }
        if (mEmptyImageView == null) {
            return;
        }
        switch (visibility) {
            // VISIBLE shows the container, text and animation and restarts playback; the image
            // view's visibility is left unchanged.
            case View.VISIBLE:
                mSearchMissedLayout.setVisibility(View.VISIBLE);
                mEmptyResultTextView.setVisibility(View.VISIBLE);
                mEmptyAnimView.setVisibility(View.VISIBLE);
                mEmptyAnimView.playAnimation();
                break;

            // GONE hides the container, the image and the animation but not the text, which stays
            // hidden anyway inside the container.
            case View.GONE:
                mSearchMissedLayout.setVisibility(View.GONE);
                mEmptyImageView.setVisibility(View.GONE);
                mEmptyAnimView.setVisibility(View.GONE);
                break;

            // INVISIBLE and any other value change only this view, not the inner ones.
            default:
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The outer view changes first, then its children follow.
        super.setVisibility(visibility);
        setSearchMissedLayoutVisibility(visibility);
    }
}
