package me.ele.wp.apfanswers.core.log;

/**
 * The level an analytics event is recorded at; value is what the event carries.
 */
public enum APFAnswersLogLevel {
    Info(1), Warning(2), Error(3);

    public final int value;

    APFAnswersLogLevel(int value) {
        this.value = value;
    }
}
