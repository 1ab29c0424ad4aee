/*
 * A FileProvider subclass restricted to the library group that adds no behaviour.
 */
package me.ele.hb.share.provider;

import androidx.annotation.RestrictTo;
import androidx.core.content.FileProvider;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HBShareFileProvider extends FileProvider {

}
