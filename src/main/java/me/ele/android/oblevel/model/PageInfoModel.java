/*
 * Describes one page: three identifiers fixed at construction, template download settings, a
 * pre-render count, a background color, extra JSON, and nested layout and pull-to-refresh models.
 * Each accessor first offers its call to $surgeonFlag through InstrumentAPI.support under its own
 * key; when the key is handled, the dispatched result is used and the field is not touched. The
 * constructor always creates the nested layout and pull-to-refresh models, so they stay non-null
 * until a setter replaces them. Some setters return this and can be chained; the void ones end a
 * chain.
 */
package me.ele.android.oblevel.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class PageInfoModel implements Serializable {
    /**
     * Static, so one dispatcher serves every PageInfoModel and is not part of any instance's
     * serialized state.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * The three identifiers below have no setters in this class; they are assigned only in the
     * constructor.
     */
    private String mPageId;
    private String mLogicPageId;
    private String mSceneCode;
    private boolean mSyncDonwloadTemplate;
    /**
     * Stays 0 until setSyncDownloadTimeout is called; this class enforces no unit or range.
     */
    private long mSyncDownloadTimeout;

    /**
     * Defaults to 0; setAtLeastPreRenderCount stores any int, negatives included.
     */
    private int atLeastPreRenderCount;
    private PageLayoutModel mLayout;
    private PullToRefresh pullToRefresh;
    /**
     * Stored and returned by reference: setExtra keeps the caller's JSONObject, so later changes
     * to that object show through getExtra. It is null until set.
     */
    private JSONObject extra;

    private boolean isRequireNewTemplate;

    private String downloadStrategy;
    private String changePlatformBizId;

    /**
     * Defaults to 0 until setBackgroundColor is called; the int is stored unchanged.
     */
    private int backgroundColor;

    /**
     * Arguments arrive as pageId, logicPageId, sceneCode, but the fields are assigned in a
     * different order. The two id arguments share a type, so swapping them at a call site still
     * compiles. The nested models are created first so that getLayout and getPullToRefresh never
     * start out null.
     */
    public PageInfoModel(String pageId, String logicPageId, String sceneCode) {
        this.pullToRefresh = new PullToRefresh();
        this.mLayout = new PageLayoutModel();

        this.mPageId = pageId;
        this.mSceneCode = sceneCode;
        this.mLogicPageId = logicPageId;
    }

    public int getAtLeastPreRenderCount() {
        // When key 9 is handled, the dispatched value must be an Integer and is unboxed; otherwise
        // the stored field is returned.
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("9", new Object[]{this})).intValue();
        }
        return atLeastPreRenderCount;
    }

    public int getBackgroundColor() {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("22", new Object[]{this})).intValue();
        }
        return backgroundColor;
    }

    public String getChangePlatformBizId() {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            return (String)$surgeonFlag.surgeon$dispatch("24", new Object[]{this});
        }
        return changePlatformBizId;
    }

    public String getDownloadStrategy() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (String)$surgeonFlag.surgeon$dispatch("19", new Object[]{this});
        }
        return downloadStrategy;
    }

    public JSONObject getExtra() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (JSONObject)$surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }
        return extra;
    }

    public PageLayoutModel getLayout() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (PageLayoutModel)$surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return mLayout;
    }

    public String getLogicPageId() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String)$surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return mLogicPageId;
    }

    public String getPageId() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return mPageId;
    }

    public PullToRefresh getPullToRefresh() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (PullToRefresh)$surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        return pullToRefresh;
    }

    public String getSceneCode() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return mSceneCode;
    }

    /**
     * Returns mSceneCode, the same field as getSceneCode, but under its own dispatch key; the two
     * results can only differ when one of the two calls is dispatched.
     */
    public String getSceneName() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (String)$surgeonFlag.surgeon$dispatch("18", new Object[]{this});
        }
        return mSceneCode;
    }

    public long getSyncDownloadTimeout() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            // Cast to Long rather than Integer, because this getter returns a long.
            return ((Long)$surgeonFlag.surgeon$dispatch("6", new Object[]{this})).longValue();
        }
        return mSyncDownloadTimeout;
    }

    public boolean isRequireNewTemplate() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("15", new Object[]{this})).booleanValue();
        }
        return isRequireNewTemplate;
    }

    public boolean isSyncDonwloadTemplate() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
        return mSyncDonwloadTemplate;
    }

    /**
     * Chainable: new PageInfoModel("p", "l",
     * "s").setAtLeastPreRenderCount(2).setBackgroundColor(5) returns the same object with both
     * fields set.
     */
    public PageInfoModel setAtLeastPreRenderCount(int count) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (PageInfoModel)$surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(count)});
        }
        this.atLeastPreRenderCount = count;
        return this;
    }

    public PageInfoModel setBackgroundColor(int backgroundColor) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (PageInfoModel)$surgeonFlag.surgeon$dispatch("21", new Object[]{this, Integer.valueOf(backgroundColor)});
        }
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * Returns void, unlike most setters here, so it cannot be chained; the same holds for
     * setDownloadStrategy, setSyncDonwloadTemplate and setSyncDownloadTimeout.
     */
    public void setChangePlatformBizId(String platformBizId) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this, platformBizId});
            // The dispatched result is discarded and the method returns, so on this path the field
            // keeps its previous value.
            return;
        }
        this.changePlatformBizId = platformBizId;
    }

    public void setDownloadStrategy(String downloadStrategy) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, downloadStrategy});
            return;
        }
        this.downloadStrategy = downloadStrategy;
    }

    public PageInfoModel setExtra(JSONObject extra) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (PageInfoModel)$surgeonFlag.surgeon$dispatch("17", new Object[]{this, extra});
        }
        this.extra = extra;
        return this;
    }

    /**
     * Accepts null, which replaces the non-null layout the constructor created; getLayout then
     * returns null. setPullToRefresh behaves the same way for the pull-to-refresh model.
     */
    public PageInfoModel setLayout(PageLayoutModel layoutModel) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (PageInfoModel)$surgeonFlag.surgeon$dispatch("12", new Object[]{this, layoutModel});
        }
        this.mLayout = layoutModel;
        return this;
    }

    public PageInfoModel setPullToRefresh(PullToRefresh pullToRefresh) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (PageInfoModel)$surgeonFlag.surgeon$dispatch("11", new Object[]{this, pullToRefresh});
        }
        this.pullToRefresh = pullToRefresh;
        return this;
    }

    public PageInfoModel setRequireNewTemplate(boolean requireNewTemplate) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (PageInfoModel)$surgeonFlag.surgeon$dispatch("14", new Object[]{this, Boolean.valueOf(requireNewTemplate)});
        }
        this.isRequireNewTemplate = requireNewTemplate;
        return this;
    }

    public void setSyncDonwloadTemplate(boolean donwloadTemplate) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, Boolean.valueOf(donwloadTemplate)});
            return;
        }
        this.mSyncDonwloadTemplate = donwloadTemplate;
    }

    public void setSyncDownloadTimeout(long timeout) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Long.valueOf(timeout)});
            return;
        }
        this.mSyncDownloadTimeout = timeout;
    }
}
