package batch;

/**
 * The error body of a failed segment: its name and the message for the user.
 */
public class ErrorMessage {
    private String name;
    private String message;

    public String getMessage() {
        return message;
    }
}
