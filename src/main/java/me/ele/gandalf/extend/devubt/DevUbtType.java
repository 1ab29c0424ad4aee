package me.ele.gandalf.extend.devubt;

/**
 * A kind of developer behaviour log, by its numeric type.
 */
public interface DevUbtType {

    int getType();
}
