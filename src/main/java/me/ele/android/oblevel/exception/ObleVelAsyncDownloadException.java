/*
 * Signals an asynchronous download failure with the fixed error code ASYNC_DOWNLOAD_ERROR and can
 * carry the template model involved. setTemplateModel returns this same subtype, so a caller can
 * build the exception, attach the model and throw it in one expression.
 */
package me.ele.android.oblevel.exception;

import me.ele.android.oblevel.model.TemplateModel;

public class ObleVelAsyncDownloadException extends ObleVelException {
    /**
     * Null until setTemplateModel is called, because none of the constructors set it.
     */
    private TemplateModel templateModel;

    public ObleVelAsyncDownloadException(String detailMessage) {
        super(detailMessage);
        setErrorCode("ASYNC_DOWNLOAD_ERROR");
    }

    public ObleVelAsyncDownloadException(Throwable throwable) {
        super(throwable);
        setErrorCode("ASYNC_DOWNLOAD_ERROR");
    }

    public ObleVelAsyncDownloadException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("ASYNC_DOWNLOAD_ERROR");
    }

    public TemplateModel getTemplateModel() {

        return templateModel;
    }

    public ObleVelAsyncDownloadException setTemplateModel(TemplateModel model) {
        this.templateModel = model;
        return this;
    }

}
