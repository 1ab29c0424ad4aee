/*
 * Lists the kinds of token a streaming JSON reader reports as it steps through a document: array
 * and object boundaries, member names, the four kinds of value, and the end of input.
 */
package com.baidu.waimai.rider.gson.stream;

public enum JsonToken {

    /**
     * 开始一个数组.
     */
    BEGIN_ARRAY,

    /**
     * 结束一个数组.
     */
    END_ARRAY,

    /**
     * 起始于一个 object. 获取下一个token会读取出该object的第一个名称。
     */
    BEGIN_OBJECT,

    /**
     * 结束一个 object.
     */
    END_OBJECT,

    /**
     * 一个对象中的名称-值对中的名称. 获取下一个token会读取与该名称关联的值.
     */
    NAME,

    /**
     * 一个字符串值.
     */
    STRING,

    /**
     * 一个数值，可以使用{@link JsonReader#nextString()}获取这个token的字符串形式，或者使用{@link
     * JsonReader#nextInt()} 、  {@link JsonReader#nextLong()}和{@link JsonReader#nextDouble()}获取数值形式.
     * 
     */
    NUMBER,

    /**
     * 一个true或者false.
     */
    BOOLEAN,

    /**
     * 一个null值.
     */
    NULL,

    /**
     * 文档的末尾.
     */
    END_DOCUMENT
}
