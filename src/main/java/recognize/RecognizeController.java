package recognize;

/**
 * Answers a recognised keyword: reply speaks a text or plays a raw sound (the second
 * argument, 0 for none); finish closes the dialogue at once.
 */
public interface RecognizeController {
    void reply(String message, int rawResId);

    void finish();

    /**
     * The keyword could not be answered: the dialogue ends with no reply, as with finish.
     */
    default void fail() {
        finish();
    }
}
