/*
 * Widens PageCallback with events from the rendering stage, so an implementer must answer every
 * page callback as well as these. They cover render start, template loading and readiness,
 * parsing, Mist and flex binding, node display, scrolling, elapsed time, caching and completion.
 * Failures arrive on separate hooks for page, template, load and render errors, and flags such as
 * isColdStart and isOfflineError give context. Every method here returns nothing.
 */
package app.mist.lifecycle;

import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.MistConfig;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * 渲染生命周期回调
 * 基于 PageCallback 扩展
 */
public interface RenderCallback extends PageCallback {

    void onPageRendered(PageHost pageHost, PageModel pageModel);

    void onPageVisible(PageHost pageHost);

    void onNodeDisplayed(PageHost pageHost, DisplayNode node, boolean isVisible);

    void onScrollOffset(PageHost pageHost, float offset);

    /**
     * Unlike the float in onScrollOffset, this reports the offset as a long, together with the
     * number of visible items.
     */
    void onScrollProgress(PageHost pageHost, long offset, int visibleItemCount);

    void onRenderStart(PageHost pageHost);

    void onPageCached(PageHost pageHost, PageModel pageModel);

    void onTimeElapsed(PageHost pageHost, long elapsedTime);

    void onPageDisplayed(PageHost pageHost);

    void onTemplateReady(PageHost pageHost, TemplateModel templateModel);

    void onPageUpdated(PageHost pageHost, PageModel pageModel, boolean isInit, MistConfig mistConfig);

    /**
     * Reports whether a cached template existed and whether loading succeeded as separate flags.
     */
    void onTemplateLoaded(PageHost pageHost, TemplateModel templateModel, boolean hasCache, boolean success);

    void onMistRendered(PageHost pageHost, MistConfig mistConfig);

    void onPageError(PageHost pageHost, Throwable throwable, boolean isColdStart);

    void onTemplateError(PageHost pageHost, Throwable throwable);

    void onResourceLoaded(PageHost pageHost, ResModel resModel);

    void onPageParsed(PageHost pageHost, PageModel pageModel);

    void onFlexBound(PageHost pageHost, MistItem mistItem);

    void onLoadError(PageHost pageHost, Throwable th, boolean isOfflineError);

    void onRenderError(PageHost pageHost, Throwable throwable);

    void onPageLoadComplete(PageHost pageHost, PageModel pageModel, boolean isColdStart);
}
