/*
 * Maps ViewCardComponent callbacks onto subclass hooks. createView calls onCreateView,
 * onShow/onHide toggle attached and call onAttachView/onDetachView, and canScrollUp/canScrollDown
 * re-point viewRef at the given view before running bindView/bindContent with the current model.
 * setSticky decides what to apply from the host's state, while setScrollable skips unchanged
 * values. destroy runs BaseCard's teardown first and only then drops the view reference.
 */
package app.card2;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import me.ele.android.oblevel.model.CardModel;

import app.log6.ObleVelLogger;

import app.card.ViewCardComponent;

/**
 * 在 BaseCard 的基础上以弱引用持有卡片视图，并把视图回调分发给子类。
 */
public abstract class ViewCard<T extends View> extends BaseCard implements ViewCardComponent<T> {
    /**
     * Stays null until createView or one of the canScroll calls stores a view.
     */
    private WeakReference<T> viewRef = null;

    private boolean attached = false;
    private boolean recycled = false;
    private boolean sticky = false;
    private boolean exposed = false;

    @Override
    public void onDetach(T ele) {
        recycled = false;
        onViewReleased(ele);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (viewRef != null) {
            // This runs after super.destroy, so onCardUnbind can still reach the view through
            // getContentView.
            viewRef.clear();
            viewRef = null;
        }
    }


    @Override
    public T getContentView() {
        if (viewRef != null) {
            // Returns null if the view has been garbage-collected or onCreateView produced none.
            return viewRef.get();
        }
        return null;
    }

    /**
     * 状态未变化时不回调
     */
    @Override
    public void setScrollable(T ele, boolean sticky) {
        // The flag starts false, so a first call with false makes no callback.
        if (this.sticky == sticky) {
            return;
        }
        this.sticky = sticky;
        onStickyUpdated(ele, sticky);
    }

    @Override
    public final T createView(ViewGroup parent) {

        T view = onCreateView(parent);

        // The reference is stored even when onCreateView returns null.
        viewRef = new WeakReference<>(view);
        return view;
    }

    protected abstract T onCreateView(ViewGroup parent);

    @Override
    public final void setSticky(T ele, boolean sticky) {

        // There are three cases. Without a parent page, the requested value is applied. With a
        // parent page and a sticky host, the requested value is applied and logged. With a parent
        // page and a non-sticky host, false is forced: setSticky(ele, true) then applies false.
        if (getHost().getParentPage() != null) {
            if (getHost().isSticky()) {
                applySticky(ele, sticky);
                ObleVelLogger.infoLog("onStickyChanged", ele + " " + sticky);
            } else {
                applySticky(ele, false);
                ObleVelLogger.infoLog("onStickyChanged", ele + " " + "false");
            }
        } else {
            applySticky(ele, sticky);
        }
    }

    protected abstract void applySticky(T ele, boolean sticky);


    @Override
    public void onShow(T ele) {
        attached = true;
        onAttachView(ele);
    }

    @Override
    public void onHide(T ele) {
        attached = false;
        onDetachView(ele);
    }

    @Override
    public void bindItem(T ele, int position) {
        onIndexChanged(ele, position);
    }

    @Override
    public void bindText(T ele, String text) {
        onEvent(ele, text);
    }

    @Override
    public boolean canScrollUp(T ele) {
        // The stored reference moves to whatever view is being bound, replacing the one from
        // createView.
        viewRef = new WeakReference<>(ele);
        return bindView(ele, getCardModel());
    }

    @Override
    public final boolean canScrollDown(T ele) {
        viewRef = new WeakReference<>(ele);
        // bindContent gets a null model if bindCard never stored one.
        return bindContent(ele, getCardModel());
    }

    protected abstract boolean bindContent(T ele, CardModel cardModel);

    protected boolean bindView(T ele, CardModel cardModel) {
        return true;
    }

    protected void onAttachView(T ele) {
    }

    protected void onDetachView(T ele) {
    }

    @Override
    public boolean isFloatingEnabled() {
        return true;
    }

    protected void onStickyUpdated(T ele, boolean sticky) {
    }

    protected void onEvent(T ele, String eventName) {
    }

    public void clearState() {

    }

    protected void onIndexChanged(T ele, int index) {
    }

    protected void onViewReleased(T ele) {
    }

    public final boolean getExposed() {
        // Only stored here; setExposed is the sole writer.
        return exposed;
    }

    public final void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

}
