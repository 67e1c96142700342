/*
 * Tints surface-coloured fills to show elevation, using theme attributes and display density read
 * once in the constructor. compositeOverlay returns the input unchanged when the overlay is
 * disabled or when the colour, made opaque, is not the surface colour. Otherwise it blends in the
 * overlay colour by an amount that grows logarithmically with elevation divided by density, layers
 * a faint accent on top and restores the input alpha.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import app.barcode.AttributeResolver;

import colors.ColorMath;

import com.milerio.android.ixsator.full.R;

import themes.ThemeColors;

public final class ElevationOverlayTint {
    /**
     * Math.round(5.1) is 5, the 0–255 alpha the accent colour gets when it is layered over the
     * blend.
     */
    public static final int OVERLAY_ACCENT_COLOR_ALPHA_LIMIT = (int) Math.round(5.1000000000000005d);
    private static final float OVERLAY_TINT_PERCENT_LIMIT = 100.0f;
    private static final float TOP_SURFACE_ALPHA_FACTOR = 4.5f;
    public final int accentColor;
    public final float displayDensity;
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayTint(Context context) {
        this.enabled = AttributeResolver.readBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ThemeColors.resolveColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeOverlay(int color, float elevation) {
        if (!this.enabled || ColorMath.withAlpha(color, 255) != this.surfaceColor) {
            return color;
        }
        float density = this.displayDensity;
        float overlayAlpha;
        if (!(density <= 0.0f) && !(elevation <= 0.0f)) {
            // Fraction = min((4.5·ln(1 + elevation/density) + 2) / 100, 1). For example, elevation
            // 4 at density 1 gives (4.5·1.609 + 2) / 100 ≈ 0.092, and a non-positive density or
            // elevation gives 0.
            overlayAlpha = Math.min((((float) Math.log1p(elevation / density)) * TOP_SURFACE_ALPHA_FACTOR + 2.0f) / OVERLAY_TINT_PERCENT_LIMIT, 1.0f);
        } else {
            overlayAlpha = 0.0f;
        }
        int alpha = Color.alpha(color);
        int blended = ThemeColors.blendOverlay(ColorMath.withAlpha(color, 255), overlayAlpha, this.overlayColor);
        if (overlayAlpha > 0.0f && this.accentColor != 0) {
            blended = ColorMath.composite(ColorMath.withAlpha(this.accentColor, OVERLAY_ACCENT_COLOR_ALPHA_LIMIT), blended);
        }
        return ColorMath.withAlpha(blended, alpha);
    }
}
