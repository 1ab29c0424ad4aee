package me.ele.im.limoo.danger;

import java.util.List;

/**
 * 一组敏感词与命中时给出的提示
 */
public class DangerWordGroup {
    public List<String> words;
    public String Prompt;
}
