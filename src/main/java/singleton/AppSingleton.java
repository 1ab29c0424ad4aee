/*
 * Keeps one process-wide AppSingleton, created on the first getInstance call through the holder
 * class. The JVM initialises that holder's static field once, on first access. bind lets the first
 * non-null ActivityStack stick.
 */
package singleton;

import activity.ActivityStack;

public class AppSingleton {

    private ActivityStack target;
    private Binding binding;

    public void bind(ActivityStack target){
        // Only the first bind with a non-null target takes effect. Later calls are ignored, even
        // with a different stack, and binding null leaves the singleton unbound.
        if (this.target == null){
            this.target = target;
            binding = new Binding(target);
        }
    }

    private AppSingleton(){
    }

    public static final AppSingleton getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder{
        public static final AppSingleton INSTANCE = new AppSingleton();
    }

    private static class Binding {
        private ActivityStack target;

        private Binding(ActivityStack target) {
            this.target = target;
        }
    }
}
