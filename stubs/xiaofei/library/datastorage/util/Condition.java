// Stand-in for the DataStorage library's (xiaofei.library:datastorage) Condition: picks the stored objects a call acts on.
package xiaofei.library.datastorage.util;

public interface Condition<T> {
    boolean satisfy(T o);
}
