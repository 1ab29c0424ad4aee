/*
 * Compresses a batch of log text and hands it to UploadClient; the UploadCallback later reports
 * success or failure to the native layer by sequence number.
 */
package me.ele.wp.velvetro.internal;

class UploadTask implements Runnable {
    final ApmLogger logger;
    final String content;
    final boolean immediate;
    final int sequence;
    final int count;

    UploadTask(ApmLogger logger, String content, boolean isImmediate, int sequence, int count) {
        this.logger = logger;
        this.content = content;
        this.immediate = isImmediate;
        this.sequence = sequence;
        this.count = count;
    }

    @Override
    public void run() {
        // A null batch returns without telling the native side anything, unlike an empty one.
        if (content == null) return;
        char[] originalLogs = content.toCharArray();
        // An empty batch is reported as failure code 1 at once, with one retry on
        // UnsatisfiedLinkError.
        if (originalLogs == null || originalLogs.length == 0) {
            try {
                logger.onUploadFailed(immediate, 1, sequence);
            } catch (UnsatisfiedLinkError error) {
                try {
                    logger.onUploadFailed(immediate, 1, sequence);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // A null result from compress is treated as failure; otherwise the upload runs and the
        // callback reports the outcome.
        String compressed = LogFormatter.compress(originalLogs);
        if (compressed != null) {
            UploadClient.upload(compressed, new UploadCallback(this));
        } else {
            ApmDebug.log("content 为 null");
            try {
                logger.onUploadFailed(immediate, 1, sequence);
            } catch (UnsatisfiedLinkError error) {
                try {
                    logger.onUploadFailed(immediate, 1, sequence);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
