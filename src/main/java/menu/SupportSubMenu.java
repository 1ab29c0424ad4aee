/*
 * Marker interface that combines SupportMenu with Android's SubMenu and is restricted to the
 * library group.
 */
package menu;

import android.view.SubMenu;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface SupportSubMenu extends SupportMenu, SubMenu { }
