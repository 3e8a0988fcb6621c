/*
 * Static helpers that read theme attribute values through MaterialAttributes and mix colors with
 * androidx ColorUtils; the blend helpers build on withAlphaComponent.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public class ColorUtils {

    /**
     * Scales the color's alpha by the given opacity (0-255).
     */
    public static int applyAlpha(int color, int opacity) {
        // Integer math truncates: alpha 200 with opacity 128 gives 200 * 128 / 255 = 100.39,
        // stored as 100. An opacity of 255 keeps the alpha unchanged.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Color.alpha(color) * opacity / 255);
    }

    public static int resolveAttrValue(Context context, int attr, int defValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue != null) {
            // Returns the raw data word whatever the attribute's type; only an unresolved
            // attribute yields defValue.
            return typedValue.data;
        }
        return defValue;
    }

    public static int getColorByName(Context context, int resId, String theme) {
        return MaterialAttributes.resolveOrThrow(context, resId, theme);
    }

    public static int getViewAttrColor(View view, int attr) {
        return MaterialAttributes.resolveOrThrow(view, attr);
    }

    public static int getViewAttrValue(View view, int attr, int defValue) {
        Context context = view.getContext();
        return resolveAttrValue(context, attr, defValue);
    }

    // 计算颜色的亮度是否<0.5
    public static boolean isDarkColor(int color) {
        // The value 0 is never reported as dark, even though its luminance is below 0.5.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5d;
    }

    public static int withAlphaComponent(int color, int alpha) {
        // The second argument is a full color composited over the first, not a bare alpha value.
        return androidx.core.graphics.ColorUtils.compositeColors(alpha, color);
    }

    public static int blendColors(int color1, int color2, float ratio) {
        // The ratio scales only color2's alpha before it is drawn over color1. For example, an
        // opaque color2 with ratio 0.4 gets alpha round(255 * 0.4) = 102.
        int alpha = Math.round((float) Color.alpha(color2) * ratio);
        return withAlphaComponent(color1, androidx.core.graphics.ColorUtils.setAlphaComponent(color2, alpha));
    }

    public static int blendViewColors(View view, int first, int second, float ratio) {
        int firstColor = getViewAttrColor(view, first);
        int secondColor = getViewAttrColor(view, second);
        return blendColors(firstColor, secondColor, ratio);
    }
}
