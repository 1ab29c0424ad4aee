/*
 * Pairs an integer state and content-type code with the TextView and ImageView that display them.
 * Every getter and setter first reads the static $surgeonFlag hook and asks InstrumentAPI.support
 * whether it handles that method's id; if so, the call goes to surgeon$dispatch with this and any
 * argument, and the hook's result replaces the plain field read or write. The ids differ per
 * method, so each accessor can be redirected on its own.
 */
package me.ele.shopcenter.order.view.filter.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class MenuModel implements Serializable {

    // Hot-patch hook, assigned externally by the Surgeon runtime
    private static transient ISurgeon $surgeonFlag;
    /**
     * Neither int here is interpreted by this class; callers alone give state and contentType
     * their meaning.
     */
    private int state;
    private int contentType;
    private TextView content;
    private ImageView arrow;

    /**
     * The constructor has no hook check, so these four values reach the fields even while a hook
     * is active.
     */
    public MenuModel(int state, int contentType, TextView content, ImageView arrow) {
        this.state = state;
        this.contentType = contentType;
        this.content = content;
        this.arrow = arrow;
    }

    public ImageView getArrow() {
        // Copying the static into a local means the same hook object is both tested and dispatched
        // to, even if $surgeonFlag is reassigned in between.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ImageView) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.arrow;
    }

    public TextView getContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (TextView) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.content;
    }

    public int getContentType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The hook returns an Object, so the boxed Integer is cast and unboxed to the int
            // result.
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.contentType;
    }

    public int getState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.state;
    }

    public void setArrow(ImageView arrow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, arrow});
            // Returning here skips the field write, so under an active hook arrow keeps its old
            // value unless the hook itself changes it.
            return;
        }
        this.arrow = arrow;
    }

    public void setContent(TextView content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, content});
            return;
        }
        this.content = content;
    }

    public void setContentType(int contentType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, contentType});
            return;
        }
        this.contentType = contentType;
    }

    public void setState(int state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, state});
            return;
        }
        this.state = state;
    }
}
