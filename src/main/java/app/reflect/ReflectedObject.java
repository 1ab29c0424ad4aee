package app.reflect;

/**
 * Holds an object that templates reach by reflection (the instance of a template's own class).
 */
public class ReflectedObject {
    public final Object target;

    public ReflectedObject(Object target) {
        this.target = target;
    }
}
