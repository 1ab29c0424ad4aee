/*
 * Abstract row view that binds one PTTitleInfoBaseModel subclass and fills its title, title
 * colour, value text, value colour and right icon. The subclasses supply the text, colours and
 * audit-state checks, and this class decides when they run: bind runs them all and then writes the
 * audit flags back into the model, and setEditMode reruns only the icon and value parts. The right
 * icon is shown or hidden from RightIconStyle, the model's edit flag, the subclass's audit status
 * and isCurrentSettleStyle. A click goes to the caller's InfoClickListener in edit mode and
 * otherwise to openEditor. Most methods first offer the call to the static $surgeonFlag dispatcher
 * under their own key and skip their body when it accepts.
 */
package me.ele.shopcenter.account.view.editinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;



public abstract class BaseEditInfoLayout<T extends PTTitleInfoBaseModel>
        extends EditInfoLayout {

    private static transient ISurgeon $surgeonFlag;

    /**
     * TEXT_DISPLAY applies until setRightIconStyle is called, so a freshly bound row shows the
     * icon when editing, or when not editing but hasAuditStatus is true.
     */
    private RightIconStyle rightIconStyle = RightIconStyle.TEXT_DISPLAY;

    public T getPtChangeInfoBaseModel() {
        // When $surgeonFlag supports key "1", the dispatcher receives this and its result is
        // returned instead of the field. Each keyed method below follows the same pattern with its
        // own key.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (T) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // This is null until bind runs, and the subclasses null-check it for that reason.
        return model;
    }

    private boolean getIsEdit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // With no bound model the row counts as not editing, so a click before bind falls through
        // to openEditor.
        if (model != null) {
            return model.isEdit();
        }
        return false;
    }

    /**
     * Only bind assigns this field, and bind dereferences it right away, so once it is set it
     * stays non-null.
     */
    private T model;

    public void setEditMode(boolean isEdit) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, isEdit});
            return;
        }
        // Before bind only the views are refreshed; the edit flag is stored nowhere else.
        if (model != null) {
            model.setEdit(isEdit);
        }

        // The flag is written before these refreshes because updateRightIcon and the subclasses
        // read model.isEdit(). Title and title colour are not redrawn here.
        updateRightIcon();
        updateValueText();
        updateValueColor();
    }

    private void updateTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (model != null) {
            setTitle(model.getTitle());
        }
    }

    protected abstract void updateValueText();

    protected abstract void updateValueColor();

    protected abstract void updateLabelColor();

    protected abstract boolean isModifyRejected(); // 是否是审核驳回状态

    protected abstract boolean isModifyWaitingAudit(); // 是否是修改审核中状态

    protected abstract boolean hasAuditStatus();

    private void updateRightIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // Example: with TEXT_EDIT_NO_DISPLAY, edit mode off and hasAuditStatus true, the icon is
        // shown; turning edit mode on hides it. Without a model, every style hides it.
        if (model != null) {
            switch (rightIconStyle) {
                case NO_DISPLAY:
                    setIconVisible(false);
                    break;
                case ALL_DISPLAY:
                    setIconVisible(true);
                    break;
                case EDIT_DISPLAY:
                    if (model.isEdit()) {
                        // Here the base isCurrentSettleStyle returns false, so unless a subclass
                        // overrides it, EDIT_DISPLAY shows the icon whenever the row is editing.
                        if (isCurrentSettleStyle()) {
                            // 当前结算方式
                            setIconVisible(false);
                        } else {
                            setIconVisible(true);
                        }
                    } else {
                        setIconVisible(false);
                    }
                    break;
                case TEXT_DISPLAY:
                    if (model.isEdit()) {
                        setIconVisible(true);
                    } else {
                        if (hasAuditStatus()) {
                            setIconVisible(true);
                        } else {
                            setIconVisible(false);
                        }
                    }
                    break;
                case TEXT_EDIT_NO_DISPLAY:
                    if (model.isEdit()) {
                        setIconVisible(false);
                    } else {
                        if (hasAuditStatus()) {
                            setIconVisible(true);
                        } else {
                            setIconVisible(false);
                        }
                    }
                    break;
            }
        } else {
            setIconVisible(false);
        }
    }

    /**
     * Default hook used only by EDIT_DISPLAY; it is never true unless overridden.
     */
    protected boolean isCurrentSettleStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return false;
    }

    protected abstract void openEditor();

    private InfoClickListener clickListener;

    /**
     * Both shorter constructors chain here with null attributes and a zero default style.
     */
    public BaseEditInfoLayout(Context context) {
        this(context, null);
    }

    public BaseEditInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEditInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call replaces the view's click listener. The click reads the listener captured here,
     * not the clickListener field. Nothing happens when isEnabled() is false. The listener
     * takes over only in edit mode; outside edit mode, or with a null listener, the click opens
     * the editor.
     */
    public void setInfoClickListener(@Nullable final InfoClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, listener});
            return;
        }
        this.clickListener = listener;

        setOnClickListener(new View.OnClickListener() {
            // The anonymous listener has its own dispatcher slot, separate from the outer class's,
            // and uses key "1" for onClick.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                if (isEnabled()) {
                    if (getIsEdit()) {
                        if (listener != null) {
                            listener.onClick(BaseEditInfoLayout.this);
                            return;
                        }
                    }
                    openEditor();
                }
            }
        });
    }

    /**
     * Requires a non-null model, because setTag calls model.getKey() immediately. The field is
     * assigned before any refresh so the hooks read the new model.
     */
    public BaseEditInfoLayout bind(T model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (BaseEditInfoLayout) surgeon.surgeon$dispatch("2", new Object[]{this, model});
        }
        this.model = model;
        // The view tag becomes the model's key, and it is replaced on every rebind.
        setTag(model.getKey());
        updateTitle();
        updateLabelColor();
        updateValueText();
        updateValueColor();
        updateRightIcon();
        // These flags are computed from the subclass checks after the views are drawn. Example:
        // waiting audit true and rejected false gives verifying true, failed false and
        // needDisplayChanging true.
        this.model.setVerifyring(isModifyWaitingAudit());
        this.model.setModyfyFailed(isModifyRejected());
        this.model.setNeedDisplayChanging(isModifyWaitingAudit() || isModifyRejected());
        return this;
    }

    /**
     * Returns this so it can be chained after bind. Calling it before bind hides the icon, because
     * updateRightIcon finds no model.
     */
    public BaseEditInfoLayout setRightIconStyle(RightIconStyle rightIconStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (BaseEditInfoLayout) surgeon.surgeon$dispatch("8", new Object[]{this, rightIconStyle});
        }
        this.rightIconStyle = rightIconStyle;
        updateRightIcon();
        return this;
    }

    /**
     * The callback receives the row layout itself, not the view passed to the inner click handler.
     */
    public interface InfoClickListener {

        void onClick(View v);

    }

    public enum RightIconStyle {
        ALL_DISPLAY, // 全部显示
        TEXT_DISPLAY, // 编辑状态下显示,非编辑状态下有审核状态时显示
        EDIT_DISPLAY,// 编辑状态且不是当前结算方式时显示
        NO_DISPLAY, // 不需要显示
        TEXT_EDIT_NO_DISPLAY,// 非编辑状态下有审核状态时才显示
    }
}
