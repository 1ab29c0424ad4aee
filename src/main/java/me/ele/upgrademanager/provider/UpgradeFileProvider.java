/*
 * Subclasses FileProvider unchanged, giving the upgrade module a provider class of its own.
 */
package me.ele.upgrademanager.provider;

import androidx.core.content.FileProvider;

public class UpgradeFileProvider extends FileProvider {
}
