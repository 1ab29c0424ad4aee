package me.ele.shopcenter.ui.ordercreate.viewholder;

/**
 * One part of the create-order screen. The screen walks all parts through the same steps: hidden
 * when the shop has no working product, filled from a recalled order (refresh) or a one-click
 * order (reset) or cleared for a new one (clear), emptied when the address is dropped (resetAll),
 * updated when an address is picked (refreshAll), when a fee arrives (onShow) or while one loads
 * (onPause), and released with the screen (onDestroy).
 */
public abstract class BaseViewHolder {

    public abstract void hide();

    public abstract void refresh();

    public abstract void reset();

    public abstract void clear();

    public abstract void resetAll();

    public abstract void onHide();

    public abstract void refreshAll();

    public abstract void onShow();

    public abstract void onPause();

    public abstract void onDestroy();
}
