/*
 * Marker interface that extends Android's Menu, adds no members and is restricted to the library
 * group.
 */
package menu;

import android.view.Menu;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface SupportMenu extends Menu {

}
