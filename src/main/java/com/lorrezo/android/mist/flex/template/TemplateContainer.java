/*
 * Read access by String key or Integer index plus an expression flag, implemented by
 * TemplateObject and TemplateObjectArray.
 */
package com.lorrezo.android.mist.flex.template;

public interface TemplateContainer<Index> extends Cloneable {

    Object getValueAt(Index i);

    boolean containsExpressions();

    boolean isEmpty();
}
