/*
 * Keeps plugin files current in the background as a process-wide singleton. startUpdate hands a
 * manifest to updatePluginList, which skips the round when one is still running or the stored set
 * MD5 already matches. Otherwise it starts one WebPluginUpdateTask per distinct plugin on a
 * five-thread pool. Each task reports back through notifyResult, and when the pending count
 * reaches zero the set MD5 is saved only if every plugin succeeded, so a partial failure makes the
 * next startUpdate retry the whole round. init must run first, because the preference helpers read
 * the context stored here.
 */
package com.baidu.waimai.websdk.plugin;

import android.content.Context;

import com.baidu.waimai.websdk.model.WebPluginModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 功能描述：
 * 
 * 对外提供两个API 1. WebPluginManager.getInstance().init(Context)
 * 
 * 2. WebPluginManager.getInstance().startUpdate(WebPluginModel)
 * 
 */
public class WebPluginManager
{

    // 单例
    private static WebPluginManager sInstance = new WebPluginManager();

    private Context mContext;

    private WebPluginModel mLastWebPluginModel;

    // 更新任务线程池
    private ExecutorService mExecutorPool = Executors.newFixedThreadPool(5);

    // 线程结果列表
    private LinkedHashMap<String, WebPluginUpdateState> mUpdateTaskList = new LinkedHashMap<String, WebPluginUpdateState>();

    // 任务数量
    private AtomicInteger mUpdateTaskNum = new AtomicInteger(0);

    // 最新的MD5
    private String mAllPluginMD5 = "";

    public static WebPluginManager getInstance()
    {
        return sInstance;
    }

    public void init(Context context)
    {
        mContext = context;
    }

    public Context getPluginContext()
    {
        return mContext;
    }

    /**
     * 更新插件具体逻辑: 1. 判断当前是否有任务在执行, 2. 本地MD5与服务器是否一致， 3. 遍历所有插件列表的信息，添加对应的更新任务

     * @param webPluginList 插件列表，可能为空
     * @param allMd5 全打包的MD5，若不一致则更新
     */
    private synchronized void updatePluginList(List<WebPluginModel.WebPluginUpdateBean> webPluginList, String allMd5)
    {
        // A null allMd5 never equals the stored value, so a manifest without an MD5 always starts
        // a round.
        if (mUpdateTaskNum.intValue() > 0 || WebPluginSharedPreferences.getAllPlugMd5().equals(allMd5))
        {
            return;
        }
        mAllPluginMD5 = allMd5;
        mUpdateTaskList.clear();
        mUpdateTaskNum.set(0);
        if (webPluginList == null)
        {
            return;
        }
        // 更新或者下载单个插件
        for (WebPluginModel.WebPluginUpdateBean webPlugin : webPluginList)
        {
            // Tasks are queued before the counter goes up, but notifyResult locks the same
            // monitor. An early finisher therefore waits until this loop ends and never sees a
            // count that is too low. Duplicate IDs and null entries add nothing.
            if (addUpdateTask(webPlugin))
            {
                mUpdateTaskNum.incrementAndGet();
            }
        }
    }

    /**
     * 任务执行完毕後，通知返回的信息：若所有任务完成且成功那么更新最新MD5,否则不更新MD5

     * @param pluginID 插件ID
     * @param updateState 当前插件状态
     */
    public synchronized void notifyResult(String pluginID, WebPluginUpdateState updateState)
    {
        // Reports for IDs outside the current round leave the count unchanged.
        if (mUpdateTaskList.containsKey(pluginID))
        {
            mUpdateTaskList.put(pluginID, updateState);
            mUpdateTaskNum.decrementAndGet();
        }
        // 当前所有插件已经更新完毕，则更新MD5,任意一个错误都不更新，保证本地完整
        if (mUpdateTaskNum.intValue() == 0)
        {
            // A failed task reports DOWNLOADING, so any such value left in the map means the round
            // failed; the map is cleared either way.
            boolean isAllSuccess = !mUpdateTaskList.containsValue(WebPluginUpdateState.DOWNLOADING);
            if (isAllSuccess)
            {
                WebPluginSharedPreferences.setAllPlugMd5(mAllPluginMD5);
            }
            mUpdateTaskList.clear();
        }
    }

    /**
     * 添加单个更新任务

     * @param bean 单个更新信息
     */
    private boolean addUpdateTask(WebPluginModel.WebPluginUpdateBean bean)
    {
        if (bean == null || mUpdateTaskList.containsKey(bean.getPluginId()))
        {
            return false;
        }
        WebPluginUpdateTask task = new WebPluginUpdateTask(bean);
        mUpdateTaskList.put(bean.getPluginId(), WebPluginUpdateState.DOWNLOADING);
        mExecutorPool.execute(task);
        return true;
    }

    public void startUpdate(WebPluginModel bean)
    {
        // Remembered even when it is null or the round is skipped.
        mLastWebPluginModel = bean;
        if (bean == null)
        {
            return;
        }
        String allMd5 = bean.getMd5();
        updatePluginList(bean.getPluginList(), allMd5);
    }

    public WebPluginModel getLastWebPlugin()
    {
        return mLastWebPluginModel;
    }
}
