package me.ele.android.network.entity;

/**
 * How a client signs the user in when a request needs it.
 */
public class LoginOptions {
    public LoginHandler loginHandler;
}
