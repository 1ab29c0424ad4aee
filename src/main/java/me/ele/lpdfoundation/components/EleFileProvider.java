/*
 * FileProvider subclass with no members, inheriting all behavior from androidx FileProvider.
 */
package me.ele.lpdfoundation.components;

import androidx.core.content.FileProvider;

public class EleFileProvider extends FileProvider {
}
