/*
 * Keeps a process-wide stack of weak references to BaseActivity2 pages so they can be finished one
 * at a time, by class, or all at once, and the app can be exited. The stack is created only on the
 * first pushActivity, so removal calls made before any push end in the catch block and are just
 * logged. Each removal method walks the stack from the bottom, which holds the oldest push, and
 * drops cleared references as it goes.
 */
package app.lifecycle2;

import android.os.Process;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Activity栈管理器
 */
public class ActivityStackManager {

    /**
     * Weak references let finished activities be garbage collected; the dead entries they leave
     * are pruned lazily during the walks below.
     */
    private Stack<WeakReference<BaseActivity2>> activityStack;
    /**
     * Volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private static volatile ActivityStackManager instance;


    private ActivityStackManager() {
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static ActivityStackManager getInstance() {
        // 一种懒汉的模式 实现 ,当一个进程访问的时候，才创造出这个实例
        if (null == instance) {
            synchronized (ActivityStackManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (null == instance) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        try {
            // Pages are finished before the process is ended.
            finishAllActivities();//停止所有页面
            System.exit(0);//退出application
            Process.killProcess(Process.myPid());//杀死当前进程

        } catch (Throwable e) {
             Log.e("ActivityStackManager", e.toString());
        }
    }

    /**
     * 在数据栈中添加 Activity
     *
     * @param activity Activity
     */
    public void pushActivity(BaseActivity2 activity) {
        if (null == activityStack) {
            activityStack = new Stack<>();
        }
        // Duplicates are not checked, so pushing the same activity twice leaves two entries, and
        // removeActivity clears only the first.
        activityStack.push(new WeakReference<>(activity));
    }

    /**
     * 删除数据栈中的一个 指定的Activity
     *
     * @param activity
     */
    public void removeActivity(BaseActivity2 activity) {
        try {
            ListIterator<WeakReference<BaseActivity2>> listIterator = activityStack.listIterator();
            while (listIterator.hasNext()) {
                BaseActivity2 theActivity = listIterator.next().get();
                if (theActivity == null) {
                    listIterator.remove();
                } else if (theActivity == activity) {
                    listIterator.remove();
                    // Besides forgetting the activity, this finishes it.
                    theActivity.finish();
                    return;
                }
            }
        } catch (Throwable e) {
             Log.e("ActivityStackManager", e.getMessage());
        }
    }

    /**
     * 根据Activity的class 杀死这个Activity (暂时只能删除一个activity)
     *
     * @param cls
     */
    public void finishActivitiesOfClass(Class<? extends BaseActivity2> cls) {
        try {
            ListIterator<WeakReference<BaseActivity2>> listIterator = activityStack.listIterator();
            while (listIterator.hasNext()) {
                BaseActivity2 theActivity = listIterator.next().get();
                if (theActivity == null) {//把一些已经死掉了引用自己清楚掉
                    listIterator.remove();
                } else if (theActivity.getClass() == cls) {
                    listIterator.remove();
                    theActivity.finish();
                    return;
                }
            }
        } catch (Throwable e) {
             Log.e("ActivityStackManager", e.getMessage());
        }
    }

    /**
     * 通过遍历数组清理所有的 activity
     */
    public void finishAllActivities() {
        try {
            ListIterator<WeakReference<BaseActivity2>> listIterator = activityStack.listIterator();
            while (listIterator.hasNext()) {
                BaseActivity2 theActivity = listIterator.next().get();
                if (theActivity != null) {
                    theActivity.finish();
                }
                // Every entry is removed, whether live or cleared, so the stack ends empty but not
                // null.
                listIterator.remove();
            }
        } catch (Throwable e) {
             Log.e("ActivityStackManager", e.getMessage());
        }
    }

}
