package me.ele.im.base.entity;

import java.io.Serializable;

/**
 * 多端协议：一条内容面向哪个端（角色的 appType 与应用名）
 */
public class MultiTerminalProtocol implements Serializable {
    /** The appType of the role the content is for. */
    public int role;
    /** The app the content is for; empty for every app of the role. */
    public String appName;
}
