// Stand-in for the DataStorage library's (xiaofei.library:datastorage) IDataStorage: objects stored by class and @ObjectId.
package xiaofei.library.datastorage;

import java.util.List;

import xiaofei.library.datastorage.util.Condition;

public interface IDataStorage {
    <T> void storeOrUpdate(T object);

    <T> void storeOrUpdate(List<T> objects);

    <T> List<T> load(Class<T> clazz, Condition<T> condition);

    <T> void delete(Class<T> clazz, Condition<T> condition);

    <T> void deleteAll(Class<T> clazz);

    void clear();
}
