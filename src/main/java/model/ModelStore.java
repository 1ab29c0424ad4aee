package model;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内各业务模型的单例：按类创建一次，之后取同一个实例
 */
public class ModelStore {
    private static final ModelStore INSTANCE = new ModelStore();

    private final Map<Class<?>, Object> models = new HashMap<>();

    public static ModelStore getInstance() {
        return INSTANCE;
    }

    /** The one instance of modelClass, made with its no-argument constructor on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getModel(Class<T> modelClass) {
        Object model = models.get(modelClass);
        if (model == null) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + modelClass.getName(), e);
            }
            models.put(modelClass, model);
        }
        return (T) model;
    }
}
