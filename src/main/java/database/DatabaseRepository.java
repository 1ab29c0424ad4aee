package database;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.factory.Repository;
import app.filter.FilterUpdateCallback;

/**
 * The app's local table store: the rows of each type live in memory and are written to one file
 * per type in the app's files folder after every store. Rows must be Serializable. A query hands
 * back the stored rows themselves, so storing a row read back by a query updates it in place.
 */
public class DatabaseRepository implements Repository {

    private static DatabaseRepository instance;

    private final File folder;
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    private DatabaseRepository(Context context) {
        folder = new File(context.getFilesDir(), "database");
    }

    public static synchronized DatabaseRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseRepository(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> query(Class<T> clazz, FilterUpdateCallback<T> condition, Comparator<T> comparator) {
        List<T> result = new ArrayList<>();
        for (Object row : table(clazz)) {
            if (condition == null || condition.matches((T) row)) {
                result.add((T) row);
            }
        }
        if (comparator != null) {
            Collections.sort(result, comparator);
        }
        return result;
    }

    @Override
    public synchronized <T> void store(T data) {
        List<Object> rows = table(data.getClass());
        boolean present = false;
        for (Object row : rows) {
            if (row == data) {
                present = true;
                break;
            }
        }
        if (!present) {
            rows.add(data);
        }
        save(data.getClass(), rows);
    }

    @SuppressWarnings("unchecked")
    private List<Object> table(Class<?> clazz) {
        List<Object> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            File file = fileOf(clazz);
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    rows.addAll((List<Object>) in.readObject());
                } catch (Exception e) {
                    // An unreadable table starts empty.
                }
            }
            tables.put(clazz, rows);
        }
        return rows;
    }

    private void save(Class<?> clazz, List<Object> rows) {
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(clazz)))) {
            out.writeObject(new ArrayList<>(rows));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File fileOf(Class<?> clazz) {
        return new File(folder, clazz.getName());
    }
}
