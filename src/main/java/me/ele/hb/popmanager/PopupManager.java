/*
 * Keeps one list of popups, sorted by descending getLevel, and shows them one at a time. headPopup
 * is the popup now on screen, and it is taken out of the list once shown. show moves to the main
 * thread and runs show_real, which drops popups whose isDelPop is true and hands the first that
 * wants to show to handlePopup. A popup advances the queue through next, reached from
 * BasePopup.showNext. PopupCacheManager reads the live list through a provider; delayHandler's
 * pause caches it and resume clears the cache. showHandler releases a popup that stays on screen
 * too long.
 */
package me.ele.hb.popmanager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import popup.PopupCacheManager;

import listener.PopupConfig;
import listener.PopupFilter;
import listener.PopupListCallback;
import listener.PopupListProvider;

import logger.PopupLogger;

import ui.timeout.PauseResumeHandler;
import ui.timeout.PopupTimeoutHandler;

@Keep
public class PopupManager implements BasePopup.NextStep {

    private static final String TAG = "PopupManager";

    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private volatile static PopupManager instance;

    private List<BasePopup> popupList;


    /**
     * 策略配置
     */
    private PopupConfig onPopupManagerListener;

    /**
     * 基本存储
     */
    private BasePopup headPopup;
    private PauseResumeHandler delayHandler;
    private PopupTimeoutHandler showHandler;


    /**
     * Any exception here is only printed, which can leave the handlers null.
     */
    public PopupManager() {
        try {
            delayHandler = new PauseResumeHandler(new PauseResumeHandler.Listener() {
                @Override
                public void onPause() {
                    //暂停时，缓存
                    PopupCacheManager.getInstance().cachePopups();
                }

                @Override
                public void onResume() {
                    //继续时，清空
                    PopupCacheManager.getInstance().clearCache();
                }
            });

            showHandler = new PopupTimeoutHandler(new PopupTimeoutHandler.TimeoutListener() {
                @Override
                public void onTimeout(String value) {
                    // Only when the config is enabled, and only if the timed-out popup (matched by
                    // its hashCode string) is still the head, is headPopup cleared. It is not
                    // unregistered, and no next popup is shown here.
                    try {
                        //超时后，若当前弹窗仍是该弹窗，则释放
                        if (onPopupManagerListener != null && onPopupManagerListener.isEnabled()) {
                            if (headPopup != null) {
                                String hascode = headPopup.hashCode() + "";
                                if (hascode.equals(value)) {
                                    headPopup = null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            PopupCacheManager.getInstance().setPopupProvider(new PopupListProvider() {
                @Override
                public List<BasePopup> providePopups() {
                    // Returns the live list, not a copy, so the cache sees later additions and
                    // removals.
                    return getPopupList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PopupManager getInstance() {
        if (null == instance) {
            synchronized (PopupManager.class) {
                if (null == instance) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs a non-null config; its enabled flag and delay go to the timeout handler, and the whole
     * config goes to the cache manager.
     */
    private void setOnPopupManagerListener(PopupConfig onPopupManagerListener) {
        this.onPopupManagerListener = onPopupManagerListener;
        showHandler.setEnabled(this.onPopupManagerListener.isEnabled());
        showHandler.setDelayMillis(this.onPopupManagerListener.getDelayMillis());
        PopupCacheManager.getInstance().applyConfig(onPopupManagerListener);
    }

    /**
     * 展示队列中的首个弹窗
     */
    private synchronized void show_real() {
        // Becomes true once a popup is chosen, even if showing it then fails; only then may a
        // failed pass retry.
        boolean delEd = false;
        if (null == headPopup) {
            for (ListIterator<BasePopup> popupDatas = getPopupList().listIterator(); popupDatas.hasNext(); ) {
                BasePopup popupData = popupDatas.next();
                boolean isDel = false;
                try {
                    // If isDelPop throws, the popup is kept.
                    isDel = popupData.isDelPop();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.d(TAG, "\u5f39\u7a97\u5c55\u793a,\u79fb\u9664\u5f02\u5e38:" + e.getMessage());
                    PopupLogger.log(TAG + "del", 0, popupData, e.getMessage());
                }
                //移除
                if (isDel) {
                    popupDatas.remove();
                    continue;
                }
                boolean isNeedShowPopup = false;
                try {
                    // If isNeedShowPopup throws, the popup is skipped this pass but stays queued.
                    isNeedShowPopup = popupData.isNeedShowPopup();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.d(TAG, "\u5f39\u7a97\u5c55\u793a,\u5224\u65ad\u5c55\u793a\u5f02\u5e38:" + e.getMessage());
                    PopupLogger.log(TAG + "show", 0, popupData, e.getMessage());
                }
                //展示
                if (isNeedShowPopup) {
                    // Set before handlePopup, because handlePopup may call next(), which
                    // unregisters and clears headPopup again.
                    headPopup = popupData;
                    delEd = true;
                    try {
                        PopupCacheManager.getInstance().ignorePopup(headPopup);
                        headPopup.handlePopup();
                        showHandler.schedule(headPopup);
                        PopupLogger.log(TAG + "method", 1, popupData, "");
                        break;
                    } catch (Throwable e) {
                        KLog.d(TAG, "\u5f39\u7a97\u5c55\u793a,\u5c55\u793a\u5f02\u5e38:" + e.getMessage());
                        PopupLogger.log(TAG + "method", 0, popupData, "");
                        e.printStackTrace();
                        popupDatas.remove();
                        if (headPopup != null) {
                            headPopup.unRegister();
                        }
                        headPopup = null;
                        break;
                    }
                }

            }
        }

        // A shown popup leaves the list so it is not picked again. Example: queue [A(10), B(5)]
        // where A throws gives head null, delEd true and size 1, so next() shows B.
        if (headPopup != null) {//主
            getPopupList().remove(headPopup);
        } else {
            if (delEd && getPopupList().size() > 0) {//副
                next();
            }
        }

        //加载首个，暂停
        delayHandler.schedulePause();
    }

    @Override
    public boolean next() {
        // An empty queue clears headPopup without unregistering it and returns false.
        if (getPopupList().size() == 0) {
            headPopup = null;
            return false;
        }
        if (headPopup != null) {
            headPopup.unRegister();
        }
        headPopup = null;

        show();
        return true;
    }

    /**
     * Empties the queue and the shown popup, resets the cache suffix to empty and cancels pending
     * pause and resume work.
     */
    public void OnLoginOut() {
        clear();
        PopupCacheManager.getInstance().setCacheSuffix("");
        //退出登录，放开缓存
        delayHandler.cancelAll();
    }

    /**
     * Queues only; nothing is shown until show(), next() or a push. rhs minus lhs sorts in
     * descending order, so levels 3, 9, 5 become 9, 5, 3. The sort is stable, so equal levels keep
     * their insertion order.
     */
    public synchronized void addPopup(BasePopup popupData) {
        getPopupList().add(popupData);
        Collections.sort(getPopupList(), new Comparator<BasePopup>() {
            @Override
            public int compare(BasePopup lhs, BasePopup rhs) {
                return rhs.getLevel() - lhs.getLevel();
            }
        });

        delayHandler.schedulePause();
    }

    /**
     * The config is applied and the suffix set before cached popups are loaded.
     */
    public void attach(String cacheSuffix, PopupConfig onPopupManagerListener) {
        setOnPopupManagerListener(onPopupManagerListener);
        PopupCacheManager.getInstance().setCacheSuffix(cacheSuffix);
        attach();
    }

    /**
     * Every queued popup and the shown one get unRegister; the list is replaced only if it was
     * already created.
     */
    public void clear() {
        if (popupList != null) {
            for (BasePopup popup : getPopupList()) {
                popup.unRegister();
            }
            popupList = new ArrayList<>();
        }
        if (headPopup != null) {
            headPopup.unRegister();
            headPopup = null;
        }
    }

    public List<BasePopup> getPopupList() {
        if (popupList == null) {
            popupList = new ArrayList<>();
        }
        return popupList;
    }

    /**
     * 传递数据
     *
     * @param popupDatas
     */
    public synchronized void pushPopup(BasePopup... popupDatas) {
        // A null array is ignored; the popups are sorted into the queue like addPopup, then shown
        // at once.
        if (popupDatas == null) {
            return;
        }

        getPopupList().addAll(Arrays.asList(popupDatas));
        Collections.sort(getPopupList(), new Comparator<BasePopup>() {
            @Override
            public int compare(BasePopup lhs, BasePopup rhs) {
                return rhs.getLevel() - lhs.getLevel();
            }
        });

        show();
    }

    /**
     * 删除弹窗
     *
     * @param rule
     */
    public synchronized void removeDialogByRule(PopupFilter rule) {
        // Matches only queued popups, never headPopup, since a shown popup is already out of the
        // list.
        if (rule != null && getPopupList().size() > 0) {
            for (ListIterator<BasePopup> popupDatas = getPopupList().listIterator(); popupDatas.hasNext(); ) {
                BasePopup next = popupDatas.next();
                if (rule.matches(next)) {
                    popupDatas.remove();
                }
            }
        }

        delayHandler.schedulePause();
    }

    /**
     * 展示弹窗
     */
    public synchronized void show() {
        // Resume is scheduled before showing, and the pause comes at the end of show_real. Calls
        // made off the main thread are posted to the main looper, so show_real runs later there,
        // outside this lock.
        delayHandler.scheduleResume();
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            show_real();
        } else {
            //非主线程加载
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show_real();
                }
            });

        }
    }

    private void attach() {
        try {
            // Exceptions from loadPopups are printed and swallowed.
            PopupCacheManager.getInstance().loadPopups(new PopupListCallback() {
                @Override
                public void onLoaded(List<BasePopup> popups) {
                    if (popups != null && popups.size() > 0) {
                        getPopupList().addAll(popups);
                        Collections.sort(getPopupList(), new Comparator<BasePopup>() {
                            @Override
                            public int compare(BasePopup lhs, BasePopup rhs) {
                                return rhs.getLevel() - lhs.getLevel();
                            }
                        });
                        //缓存数据后，继续暂停
                        delayHandler.schedulePause();
                    }
                    if (getPopupList().size() > 0) {
                        // Calls show_real directly, on whichever thread runs onLoaded, without the
                        // resume or main-thread hop that show() adds. It also runs when nothing
                        // was loaded but the queue already holds popups.
                        show_real();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
