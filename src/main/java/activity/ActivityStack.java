package activity;

import android.app.Activity;

/**
 * 当前在前台的页面：页面在 onResume 设为当前，onPause 清除
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private Activity current;

    public static ActivityStack get() {
        return INSTANCE;
    }

    public void setCurrent(Activity activity) {
        current = activity;
    }

    public Activity getCurrent() {
        return current;
    }
}
