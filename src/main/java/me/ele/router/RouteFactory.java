/*
 * Ways to turn a target class into a RouteHandler. Finder.route walks values() in declaration
 * order and uses the first one whose isCapable accepts the class.
 */
package me.ele.router;

import android.app.Activity;

public enum RouteFactory {

    /**
     * 标准的,什么都没有
     */
    standard(RouteHandler.class) {
        @Override
        protected RouteHandler create(Class target) throws RouteException {
            try {
                // Needs an accessible no-argument constructor; any reflective failure or cast
                // error is wrapped in RouteException.
                return (RouteHandler) target.newInstance();
            } catch (Exception e) {
                throw RouteException.wrap(e);
            }
        }
    },

    /**
     * 创建Activity的
     */
    activity(Activity.class) {
        @Override
        protected RouteHandler create(final Class target) throws RouteException {
            // Nothing is started here; the activity launch happens only when handle is called with
            // a request.
            return new RouteHandler() {
                @Override
                public void handle(RouteRequest request) throws Exception {
                    RouteHandler.ActivityLauncher.startWithComponent(request, target, target);
                }
            };
        }
    };

    private final Class clazz;

    private RouteFactory(Class clazz) {
        this.clazz = clazz;
    }

    public boolean isCapable(Class target) {
        // Matches the class itself and any subclass or implementation of it.
        return clazz.isAssignableFrom(target);
    }

    /**
     * 创建路由
     */
    protected abstract RouteHandler create(Class target) throws RouteException;
}
