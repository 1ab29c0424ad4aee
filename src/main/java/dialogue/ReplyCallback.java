package dialogue;

/**
 * How a voice dialogue ends once its keyword is recognised: with a reply (a text to speak or a
 * raw sound to play) or without one.
 */
public interface ReplyCallback {
    void handleCompletedWithReply(String replyText, int rawResId);

    void handleCompleted();

    default void reply(String replyText, int rawResId) {
        handleCompletedWithReply(replyText, rawResId);
    }

    default void finish() {
        handleCompleted();
    }
}
