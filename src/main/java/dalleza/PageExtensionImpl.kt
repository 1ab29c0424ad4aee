/*
 * When a page is bound, it compares the app that the registry routes the instance URL to with the
 * page's own app. If they differ, it asks the instance's solution extension to refresh the page.
 */
package dalleza

import com.taobao.themis.kernel.page.ITMSPage
import com.taobao.themis.kernel.utils.AppRouteRegistry
import com.taobao.themis.uniapp.solution.extension.instance.SolutionInstanceExtension

class PageExtensionImpl(private val page: ITMSPage) : PageExtension {

    override fun onPageBound(page: ITMSPage) {
        // 1、绑定page
        super.onPageBound(page)
        // With no appId or no registered route there is nothing to compare, so no refresh happens.
        val appId = page.getPageContext().getAppInfo().getAppId() ?: return
        val route = AppRouteRegistry.findRoute(page.getInstance().url) ?: return
        // 路由的appId与当前一致时无需刷新
        if (route.appId() == appId) {
            return
        }

        // 2、刷新page
        val solutionExtension = page.getInstance().getExtension(SolutionInstanceExtension::class.java)
        // If the instance has no solution extension, the page is left as is.
        solutionExtension?.refresh(page)
    }
}
