/*
 * Turns the result of one UploadClient upload into the matching native callback, using the fields
 * of the UploadTask that started it.
 */
package me.ele.wp.velvetro.internal;

class UploadCallback implements UploadClient.Callback {

    final UploadTask task;

    UploadCallback(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onUploadComplete(boolean success) {
        if (success) {
            try {
                // Success sends the handle, immediate flag, count and sequence; failure sends only
                // immediate, error code 1 and sequence.
                task.logger.onUploadSuccess(task.logger.logHandle, task.immediate, task.count, task.sequence);
            } catch (UnsatisfiedLinkError error) {
                try {
                    task.logger.onUploadSuccess(task.logger.logHandle, task.immediate, task.count, task.sequence);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                task.logger.onUploadFailed(task.immediate, 1, task.sequence);
            } catch (UnsatisfiedLinkError error) {
                try {
                    task.logger.onUploadFailed(task.immediate, 1, task.sequence);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
