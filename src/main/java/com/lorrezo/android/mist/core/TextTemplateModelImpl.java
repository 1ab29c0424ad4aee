package com.lorrezo.android.mist.core;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.TemplateModel;

/**
 * A template whose content is a bundled script rather than JSON or bytecode; the script is kept
 * as text.
 */
public class TextTemplateModelImpl extends TemplateModelImpl {
    private String script;

    public TextTemplateModelImpl(Env env, TemplateModel wrapped) {
        super(env, wrapped);
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }
}
