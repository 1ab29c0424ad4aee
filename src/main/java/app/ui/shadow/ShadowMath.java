package app.ui.shadow;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

public class ShadowMath extends DrawableWrapperCompat {
    /**
     * About 0.7071, so (1 - COS_45) is about 0.2929.
     */
    static final double COS_45 = Math.cos(Math.toRadians(45));

    /**
     * Adds the corner overhang (1 - cos 45°) * cornerRadius when compat padding is used.
     */
    public static float adjustPaddingOffset(float maxOffset, float cornerRadius, boolean useCompatPadding) {
      if (useCompatPadding) {
        // Example: maxOffset 4, radius 10 gives 4 + 2.93 = 6.93.
        return (float) (maxOffset + ((1 - COS_45) * cornerRadius));
      }
      return maxOffset;
    }

    /**
     * Scales the shadow size by 1.5 and, if requested, adds the corner overhang.
     */
    public static float scaleWithOffset(float maxShadowSize, float cornerRadius,
                                        boolean addPaddingForCorners) {
      if (addPaddingForCorners) {
        return (float) (1.5f * maxShadowSize + ((1 - COS_45) * cornerRadius));
      }
      // Example: shadow 4 gives 6; adding corners with radius 10 gives 8.93.
      return 1.5f * maxShadowSize;
    }

    protected ShadowMath() {
        super(null);
    }
}
