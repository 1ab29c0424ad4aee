/*
 * Wraps a resource-load failure with a numeric code and, when the resource model is non-null, a
 * template model converted from it; a null model leaves templateModel null.
 */
package me.ele.android.oblevel.exception;

import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

public class ObleVelFreshResLoadError extends ObleVelException {
    private TemplateModel templateModel;

    public ObleVelFreshResLoadError(ResModel model, int code, String message) {
        super(message);
        // The int is stored as text, so a code of 404 gives the error code "404".
        setErrorCode(String.valueOf(code));
        if (model != null) {
            templateModel = TemplateModel.convert(model);
        }

    }

    public TemplateModel getTemplateModel() {
        return templateModel;
    }
}
