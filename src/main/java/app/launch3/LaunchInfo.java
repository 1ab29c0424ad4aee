/*
 * Immutable holder for one activity launch's process name, package name, referrer and intent; each
 * is set once and may be null when it could not be read.
 */
package app.launch3;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Helper class collecting often-used launch information;
 */
public class LaunchInfo {

  public final String processName;
  public final String packageName;
  public final String referrer;
  public final Intent intent;

  public LaunchInfo(@Nullable String processName, @Nullable String packageName,
      @Nullable String referrer, @Nullable Intent intent) {
    this.processName = processName;
    this.packageName = packageName;
    this.referrer = referrer;
    this.intent = intent;
  }
}
