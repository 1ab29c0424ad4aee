/*
 * Common contract for template actions: each invoker handles one action's parameter object.
 */
package me.ele.hb.voice.spi.mist.actions.v2;

import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.io.Serializable;

public interface MistActionInvoker extends Serializable {
    void invoke(TemplateObject templateObject);
}
