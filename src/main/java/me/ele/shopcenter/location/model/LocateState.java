/*
 * Three distinct int constants name the locating, success and failure states, and a
 * source-retained State annotation is declared alongside them.
 */
package me.ele.shopcenter.location.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocateState {
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
