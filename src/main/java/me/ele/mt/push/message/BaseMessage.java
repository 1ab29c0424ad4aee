/*
 * Holds one push message as an id, body text, topic and pass-through flag, and exposes the first
 * three through IMessage; only the topic has a setter.
 */
package me.ele.mt.push.message;

public class BaseMessage implements IMessage {

    String message;

    String messageId;

    private boolean passThrough;

    String topic;

    public BaseMessage(String messageId, String message, String topic, boolean passThrough) {
        this.message = message;
        this.messageId = messageId;
        this.passThrough = passThrough;
        this.topic = topic;
    }

    @Override
    public BaseMessage clone() {
        return new BaseMessage(messageId, message, topic, passThrough);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

}
