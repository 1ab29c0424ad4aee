/*
 * Describes a class: its runtime type, its method metadata and its superclass's metadata.
 */
package app.invoke;

import meta.MethodMeta;

public interface ClassMeta {
    Class<?> getType();
    MethodMeta[] getMethods();

    ClassMeta getSuperMeta();
}
