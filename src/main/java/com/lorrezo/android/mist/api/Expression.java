package com.lorrezo.android.mist.api;

import com.alibaba.fastjson.JSONObject;

/**
 * A template as a resource provider hands it over: its name and version, where it is stored, and
 * its content (bytecode, JSON text or already parsed JSON).
 */
public class Expression {
    public String name;
    /** The version of the template content. */
    public String target;
    /** The version of the template format the content was built for. */
    public String tplVersion;
    /** The content: byte[] bytecode or a JSON/script string. */
    public Object value;
    /** The content already parsed as JSON, when the provider has it. */
    public JSONObject params;
    /** The path of the file the content was read from. */
    public String source;
}
