package app.resources;

import me.ele.shopcenter.R;

/**
 * Dialog theme resource IDs.
 */
public final class DialogStyles {

  public static final int center_full_dialog = R.style.center_full_dialog;
  public static final int theme_alertdialog_transparent = R.style.theme_alertdialog_transparent;
}
