/*
 * Read-only view of a push message: its body, id and topic as strings.
 */
package me.ele.mt.push.message;

public interface IMessage {

    String getMessage();

    String getMessageId();

    String getTopic();

}
