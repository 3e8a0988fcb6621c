/*
 * Places a view inside a CoordinatorLayout so that it sits below an AppBarLayout sibling and moves
 * with that bar's vertical translation. layoutDependsOn marks every AppBarLayout as a dependency.
 * onLayoutChild then positions the child, by its gravity, in the area that runs from the bar's
 * bottom edge to the parent's bottom edge. onDependentViewChanged copies the bar's translationY
 * onto the child each time the bar moves. If no dependency has the exact class AppBarLayout, the
 * default CoordinatorLayout layout is used instead.
 */
package com.oplus.zenmode.settings.others;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class FollowColorAppBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    public FollowColorAppBarLayoutBehavior() {
    }

    public FollowColorAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 查找dependency中第一个ViewClass等于AppBarLayout.class的View
     *
     * @param dependency 依赖
     * @return ViewClass等于AppBarLayout.class的View
     */
    private View findFirstDependency(List<View> dependency) {
        if (dependency != null) {
            for (View dependencyView : dependency) {
                // The match requires the exact class, while layoutDependsOn accepts subclasses
                // through instanceof, so a dependency that is only a subclass of AppBarLayout
                // falls through to the default layout.
                if (dependencyView.getClass() == AppBarLayout.class) {
                    return dependencyView;
                }
            }
        }
        return null;
    }

    /**
     * 补全未指定的水平、垂直方向及裁剪标志
     *
     * @param gravity gravity
     * @return 补全后的gravity
     */
    private int resolveGravity(int gravity) {
        // A gravity of 0 means none was set, so it becomes START|TOP. Example: CENTER_HORIZONTAL
        // alone has no vertical bits, so TOP is added, and then both clip flags are added.
        if (gravity == 0) {
            gravity = Gravity.START | Gravity.TOP;
        }
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.START;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        // The clip flags make GravityCompat.apply trim the output rectangle to the available area
        // when the child is larger than that area.
        if ((gravity & Gravity.CLIP_HORIZONTAL) == 0) {
            gravity |= Gravity.CLIP_HORIZONTAL;
        }
        if ((gravity & Gravity.CLIP_VERTICAL) == 0) {
            gravity |= Gravity.CLIP_VERTICAL;
        }
        return gravity;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Only the translation is copied, so the child follows the bar without a new layout pass;
        // returning true reports that the child's position changed.
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        List<View> dependency = parent.getDependencies(child);
        View dependencyView = findFirstDependency(dependency);
        if (dependencyView != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // 可用区域的top为AppBarLayout的bottom
            Rect padding = new Rect();
            // Example: with zero padding and margins, a 1080x2000 parent and a bar bottom of 300,
            // the area is (0,300,1080,2000), and a 1080x500 child with TOP gravity gets
            // (0,300,1080,800).
            padding.set(parent.getPaddingLeft() + layoutParams.leftMargin,
                    dependencyView.getBottom() + layoutParams.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - layoutParams.rightMargin,
                    parent.getHeight() - parent.getPaddingBottom()
                            - layoutParams.bottomMargin);
            Rect out = new Rect();
            GravityCompat.apply(resolveGravity(layoutParams.gravity),
                    child.getMeasuredWidth(),
                    child.getMeasuredHeight(),
                    padding, out, layoutDirection);

            child.layout(
                    out.left,
                    out.top,
                    out.right,
                    out.bottom);
            // Returning true stops CoordinatorLayout from applying its own layout over this
            // placement.
            return true;
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

}
