package ui.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

import com.obvezo.cuneotrekking.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Provider class to assist in applying the elevation of surfaces which use the colorSurface
 * attribute as their background color to produce an 'overlay' muting the underlying color with the
 * elevationOverlayColor theme color and varying alpha levels.
 */
public final class ElevationOverlayProvider {

  /**
   * The overlay alpha of the accent color (2%).
   */
  public static final int MAX_OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

  public final boolean enabled;
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float displayDensity;

  public ElevationOverlayProvider(Context context) {
    TypedValue value = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
    // a boolean attribute that is set to true
    this.enabled = value != null && value.type == 18 && value.data != 0;
    this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
    this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT);
    this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  public final int compositeOverlay(int backgroundColor, float elevation) {
    // only colors equivalent to the colorSurface color (ignoring alpha) get an overlay
    if (this.enabled && ColorUtils.setAlphaComponent(backgroundColor, 255) == this.surfaceColor) {
      float overlay;
      // Zero or negative elevation, or a non-positive density, gives no overlay, which also avoids
      // dividing by a zero density.
      if (!(this.displayDensity <= 0.0f) && !(elevation <= 0.0f)) {
        // Elevation is converted from px to dp, then overlay% = 4.5·ln(1+dp)+2. Example: 16 px at
        // density 2 is 8 dp, giving 4.5·ln 9 + 2 ≈ 11.9%, so overlay ≈ 0.119. The result is capped
        // at 1.0.
        float k = 4.5f * (float) Math.log1p(elevation / this.displayDensity) + 2.0f;
        overlay = Math.min(k / 100.0f, 1.0f);
      } else {
        overlay = 0.0f;
      }
      // The overlay is blended on an opaque color and the caller's alpha is restored at the end.
      int alpha = Color.alpha(backgroundColor);
      backgroundColor = MaterialColors.layer(ColorUtils.setAlphaComponent(backgroundColor, 255), this.overlayColor, overlay);
      // The accent tint is drawn only when some overlay applied and an accent color is set, at
      // alpha 5 of 255.
      if (overlay > 0.0f && this.accentColor != 0) {
        backgroundColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.accentColor, MAX_OVERLAY_ALPHA), backgroundColor);
      }
      backgroundColor = ColorUtils.setAlphaComponent(backgroundColor, alpha);
    }
    return backgroundColor;
  }

}
