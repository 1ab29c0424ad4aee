/*
 * Signals a synchronous download failure with the fixed code SYNC_DOWNLOAD_ERROR and can carry the
 * template model involved. setTemplateModel returns this subtype, so it chains directly into a
 * throw.
 */
package me.ele.android.oblevel.exception;

import me.ele.android.oblevel.model.TemplateModel;

public class ObleVelSyncDownloadException extends ObleVelException {

    /**
     * Stays null unless setTemplateModel is called, since no constructor sets it.
     */
    private TemplateModel templateModel;

    public ObleVelSyncDownloadException(String detailMessage) {
        super(detailMessage);
        setErrorCode("SYNC_DOWNLOAD_ERROR");
    }

    public ObleVelSyncDownloadException(Throwable throwable) {
        super(throwable);
        setErrorCode("SYNC_DOWNLOAD_ERROR");
    }

    public ObleVelSyncDownloadException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("SYNC_DOWNLOAD_ERROR");
    }

    public TemplateModel getTemplateModel() {
        return templateModel;
    }

    public ObleVelSyncDownloadException setTemplateModel(TemplateModel model) {
        this.templateModel = model;
        return this;
    }
}
