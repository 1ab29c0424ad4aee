package me.ele.pay.ui;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
