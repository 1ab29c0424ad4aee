/*
 * Holds one phrase: its id, its message text and whether the user may edit it.
 */
package me.ele.im.base.phrase;

public class Phrase {
    public boolean editable;
    public long id;
    public String message;

    public Phrase(long id, String message, boolean editable) {
        this.id = id;
        this.message = message;
        this.editable = editable;
    }

    public Phrase(Phrase reply) {
        this.id = reply.id;
        this.message = reply.message;
        this.editable = reply.editable;
    }
    
    /**
     * Copies id and message only; editable keeps its current value.
     */
    public void set(Phrase other) {
        this.id = other.id;
        this.message = other.message;
    }
}
