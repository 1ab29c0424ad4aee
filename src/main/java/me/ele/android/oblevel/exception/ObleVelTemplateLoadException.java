/*
 * Signals a template load failure tagged TEMPLATE_LOAD_ERROR that can carry the failing template
 * model. The setter returns this subtype, so building the exception, attaching the model and
 * throwing fit in one expression.
 */
package me.ele.android.oblevel.exception;

import me.ele.android.oblevel.model.TemplateModel;

public class ObleVelTemplateLoadException extends ObleVelException {

    /**
     * Null until setTemplateModel runs, because no constructor assigns it.
     */
    private TemplateModel templateModel;

    public ObleVelTemplateLoadException(String detailMessage) {
        super(detailMessage);
        setErrorCode("TEMPLATE_LOAD_ERROR");
    }

    public ObleVelTemplateLoadException(Throwable throwable) {
        super(throwable);
        setErrorCode("TEMPLATE_LOAD_ERROR");
    }

    public ObleVelTemplateLoadException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("TEMPLATE_LOAD_ERROR");
    }

    public TemplateModel getTemplateModel() {
        return templateModel;
    }

    public ObleVelTemplateLoadException setTemplateModel(TemplateModel model) {
        this.templateModel = model;
        return this;
    }

}
