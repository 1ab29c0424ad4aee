/*
 * Resolves color-state-list and drawable attributes from a TypedArray. Each method first looks up
 * the attribute's resource id through AppCompatColorResources. It falls back to the TypedArray's
 * own getter when the attribute is absent, has no resource id, or that lookup returns null.
 */
package app.attr;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleableRes;

import compat.resources.AppCompatColorResources;

@RestrictTo(LIBRARY_GROUP)
public class TypedArrayHelper {
  @Nullable
  public static ColorStateList resolveColorStateList(Context context, TypedArray typedArray, @StyleableRes int attr) {
    if (typedArray.hasValue(attr)) {
      // The default of 0 means the attribute holds an inline value rather than a reference, such
      // as a literal color; such values skip the compat lookup and go straight to the plain getter
      // below.
      int resId = typedArray.getResourceId(attr, 0);
      if (resId != 0) {
        ColorStateList csl = AppCompatColorResources.getColorStateList(context, resId);
        if (csl != null) {
          return csl;
        }
      }
    }
    return typedArray.getColorStateList(attr);
  }


  @Nullable
  public static Drawable resolveDrawable(Context context, TypedArray typedArray, @StyleableRes int attr) {
    if (typedArray.hasValue(attr)) {
      int resId = typedArray.getResourceId(attr, 0);
      if (resId != 0) {
        Drawable csl = AppCompatColorResources.getDrawable(context, resId);
        if (csl != null) {
          return csl;
        }
      }
    }
    return typedArray.getDrawable(attr);
  }
}
