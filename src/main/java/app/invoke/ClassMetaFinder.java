/*
 * Looks up the ClassMeta that describes a given class.
 */
package app.invoke;

public interface ClassMetaFinder {
    ClassMeta findMeta(Class<?> clazz);
}
