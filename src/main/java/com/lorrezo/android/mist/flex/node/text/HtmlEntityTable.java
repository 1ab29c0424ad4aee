package com.lorrezo.android.mist.flex.node.text;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Named HTML entities that text nodes decode, keyed by the entity with '&' and ';'; "n" holds the
 * code points.
 */
final class HtmlEntityTable {
    static final JSONObject entities = JSON.parseObject("{" +
            "\"&nbsp;\":{\"n\":[160]}," +
            "\"&amp;\":{\"n\":[38]}," +
            "\"&lt;\":{\"n\":[60]}," +
            "\"&gt;\":{\"n\":[62]}," +
            "\"&quot;\":{\"n\":[34]}," +
            "\"&apos;\":{\"n\":[39]}," +
            "\"&copy;\":{\"n\":[169]}," +
            "\"&reg;\":{\"n\":[174]}," +
            "\"&trade;\":{\"n\":[8482]}," +
            "\"&times;\":{\"n\":[215]}," +
            "\"&divide;\":{\"n\":[247]}," +
            "\"&middot;\":{\"n\":[183]}," +
            "\"&yen;\":{\"n\":[165]}," +
            "\"&euro;\":{\"n\":[8364]}," +
            "\"&pound;\":{\"n\":[163]}," +
            "\"&cent;\":{\"n\":[162]}," +
            "\"&sect;\":{\"n\":[167]}," +
            "\"&deg;\":{\"n\":[176]}," +
            "\"&plusmn;\":{\"n\":[177]}," +
            "\"&laquo;\":{\"n\":[171]}," +
            "\"&raquo;\":{\"n\":[187]}," +
            "\"&ndash;\":{\"n\":[8211]}," +
            "\"&mdash;\":{\"n\":[8212]}," +
            "\"&lsquo;\":{\"n\":[8216]}," +
            "\"&rsquo;\":{\"n\":[8217]}," +
            "\"&ldquo;\":{\"n\":[8220]}," +
            "\"&rdquo;\":{\"n\":[8221]}," +
            "\"&bull;\":{\"n\":[8226]}," +
            "\"&hellip;\":{\"n\":[8230]}," +
            "\"&larr;\":{\"n\":[8592]}," +
            "\"&uarr;\":{\"n\":[8593]}," +
            "\"&rarr;\":{\"n\":[8594]}," +
            "\"&darr;\":{\"n\":[8595]}," +
            "\"&ensp;\":{\"n\":[8194]}," +
            "\"&emsp;\":{\"n\":[8195]}," +
            "\"&thinsp;\":{\"n\":[8201]}" +
            "}");

    private HtmlEntityTable() {
    }
}
