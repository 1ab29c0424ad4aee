/*
 * Abstract base for style parsers that adds nothing to StyleParser itself.
 */
package com.lorrezo.android.mist.flex.node;

public abstract class AbstractStyleParser<T> implements StyleParser<T>{

}
