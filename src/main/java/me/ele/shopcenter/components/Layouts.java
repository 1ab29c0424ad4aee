package me.ele.shopcenter.components;

/**
 * Reads the layout a class declares with {@link ActivityLayout}.
 */
final class Layouts {
    private Layouts() {
    }

    static int of(Class<?> cls) {
        ActivityLayout layout = cls.getAnnotation(ActivityLayout.class);
        if (layout == null) {
            return 0;
        }
        if (layout.value() != 0) {
            return layout.value();
        }
        return layout.layout() != 0 ? layout.layout() : layout.layoutId();
    }
}
