/*
 * A ClickableSpan that turns a tap into an accessibility action. onClick puts the span id into a
 * Bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID and asks the stored AccessibilityNodeInfoCompat to
 * perform the stored action with it, ignoring the tapped view and the boolean result.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {

    private final int mSpanId;
    private final int mAction;
    private final AccessibilityNodeInfoCompat mSpanHandler;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat spanHandler, int action) {
        this.mSpanId = spanId;
        this.mSpanHandler = spanHandler;
        this.mAction = action;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", mSpanId);
        mSpanHandler.performAction(mAction, args);
    }
}
