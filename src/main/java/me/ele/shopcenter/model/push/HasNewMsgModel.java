/*
 * Declares a nested static Info type holding one private string count with no accessors.
 */
package me.ele.shopcenter.model.push;

public class HasNewMsgModel {
    public static class Info{
        private String num;
    }
}
