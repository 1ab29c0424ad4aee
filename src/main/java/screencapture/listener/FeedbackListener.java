package screencapture.listener;

/**
 * Lets the screenshot flow ask whether someone is logged in and open the feedback page.
 */
public interface FeedbackListener {

    boolean isLoggedIn();

    void onFeedback();
}
