/*
 * Subclasses the AndroidX FileProvider unchanged, giving the app its own provider class.
 */
package me.ele.shopcenter.base.context;

import androidx.core.content.FileProvider;

public class PTFileProvider extends FileProvider {
}
