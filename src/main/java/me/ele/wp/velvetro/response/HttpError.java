/*
 * Mutable pair of an error name and message; both start null and setters store values without
 * checks.
 */
package me.ele.wp.velvetro.response;

public class HttpError {
    private String name;
    private String message;

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }
}
