package me.ele.shopcenter.event;

/**
 * Progress (0-100) of an image upload, for the view the upload belongs to.
 */
public class UploadProgressEvent {
    private final int viewId;
    private final int progress;

    public UploadProgressEvent(int viewId, int progress) {
        this.viewId = viewId;
        this.progress = progress;
    }

    public int getViewId() {
        return viewId;
    }

    public int getProgress() {
        return progress;
    }
}
