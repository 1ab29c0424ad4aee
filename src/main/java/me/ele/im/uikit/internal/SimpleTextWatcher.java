/*
 * Implements every TextWatcher callback as a no-op, so a subclass overrides only the callbacks it
 * needs. Each callback does nothing unless InstrumentAPI.support accepts its key, in which case it
 * forwards its arguments to surgeon$dispatch.
 */
package me.ele.im.uikit.internal;

import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SimpleTextWatcher implements TextWatcher {

    private static transient ISurgeon $surgeonFlag;

    /**
     * An override need not call super, because the default body has no effect outside the dispatch
     * check.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, editable});
        }
    }
}
