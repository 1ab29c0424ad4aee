// Stand-in for ButterKnife 7 and 8 (com.jakewharton:butterknife): runs the generated
// X$$ViewBinder (7.x) or X_ViewBinding (8.x) class of the target, or binds its annotations.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

public final class ButterKnife {
    private ButterKnife() {
    }

    private static final Map<Object, Unbinder> BOUND = new WeakHashMap<>();

    /** 7.x: how a generated binder finds views in its source. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        protected abstract View findView(Object source, int id);

        public abstract Context getContext(Object source);

        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with id " + id + " for " + who
                        + " was not found.");
            }
            return (T) view;
        }

        @SuppressWarnings("unchecked")
        public <T> T findOptionalView(Object source, int id, String who) {
            return (T) findView(source, id);
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }

        /** The clicked view handed to a listener method as the parameter type it declares. */
        @SuppressWarnings("unchecked")
        public <T> T castParam(Object value, String from, int fromPosition, String to, int toPosition) {
            return (T) value;
        }
    }

    /** 7.x: the interface of the generated X$$ViewBinder classes. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target, Finder.ACTIVITY);
    }

    public static Unbinder bind(View target) {
        return bind(target, target, Finder.VIEW);
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target, Finder.DIALOG);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW);
    }

    public static Unbinder bind(Object target, Activity source) {
        return bind(target, source, Finder.ACTIVITY);
    }

    public static Unbinder bind(Object target, Dialog source) {
        return bind(target, source, Finder.DIALOG);
    }

    /** 7.x: releases what the last bind of this target set. */
    public static void unbind(Object target) {
        Unbinder unbinder;
        synchronized (BOUND) {
            unbinder = BOUND.remove(target);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }

    private static Unbinder bind(Object target, Object source, Finder finder) {
        Unbinder unbinder = createBinding(target, source, finder);
        synchronized (BOUND) {
            BOUND.put(target, unbinder);
        }
        return unbinder;
    }

    private static View rootView(Object source) {
        if (source instanceof Activity) {
            return ((Activity) source).getWindow().getDecorView();
        }
        if (source instanceof Dialog) {
            return ((Dialog) source).getWindow().getDecorView();
        }
        return (View) source;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Unbinder createBinding(final Object target, Object source, Finder finder) {
        for (Class<?> cls = target.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            Class<?> binding = load(cls.getName() + "_ViewBinding", cls);
            if (binding != null) {
                try {
                    Constructor<?> constructor = binding.getConstructor(cls, View.class);
                    return (Unbinder) constructor.newInstance(target, rootView(source));
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create binding instance of " + binding, e);
                }
            }
            Class<?> binder = load(cls.getName() + "$$ViewBinder", cls);
            if (binder != null) {
                try {
                    final ViewBinder viewBinder = (ViewBinder) binder.getDeclaredConstructor().newInstance();
                    viewBinder.bind(finder, target, source);
                    return new Unbinder() {
                        @Override
                        public void unbind() {
                            viewBinder.unbind(target);
                        }
                    };
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create view binder of " + binder, e);
                }
            }
        }
        bindAnnotations(target, source, finder);
        return Unbinder.EMPTY;
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException(cause);
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    private static Class<?> load(String name, Class<?> near) {
        try {
            return Class.forName(name, true, near.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Without a generated class: fields annotated @BindView/@Bind and methods annotated @OnClick. */
    private static void bindAnnotations(final Object target, Object source, Finder finder) {
        for (Class<?> cls = target.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int id = 0;
                BindView bindView = field.getAnnotation(BindView.class);
                Bind bind = field.getAnnotation(Bind.class);
                if (bindView != null) {
                    id = bindView.value();
                } else if (bind != null && bind.value().length > 0) {
                    id = bind.value()[0];
                } else {
                    continue;
                }
                View view = finder.findRequiredView(source, id, "field '" + field.getName() + "'");
                try {
                    field.setAccessible(true);
                    field.set(target, field.getType().cast(view));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method method : cls.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = finder.findRequiredView(source, id, "method '" + method.getName() + "'");
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (method.getParameterTypes().length == 1) {
                                    method.invoke(target, v);
                                } else {
                                    method.invoke(target);
                                }
                            } catch (InvocationTargetException e) {
                                throw rethrow(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }
}
