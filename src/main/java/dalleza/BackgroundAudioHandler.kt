/*
 * Answers the backgroundAudioService ability with the bound page's app name, page URL and app
 * logo, wrapped in a map under the appInfo key. For any other ability handle returns null.
 */
package dalleza

import com.alibaba.fastjson.JSONObject
import com.taobao.themis.kernel.extension.page.AbilityExtension
import com.taobao.themis.kernel.page.ITMSPage
import com.taobao.themis.kernel.utils.AppInfoUtils

class BackgroundAudioHandler : AbilityExtension {
    private var page: ITMSPage? = null

    override fun onPageBound(page: ITMSPage) {
        super.onPageBound(page)
        this.page = page
    }

    override fun handle(ability: String, action: String, params: String): Map<String, Any>? {
        // Until onPageBound has stored a page, every call returns null.
        val page = this.page ?: return null
        if ("backgroundAudioService" == ability) {
            val appInfo = JSONObject()
            appInfo["name"] = AppInfoUtils.appName(page.getInstance())
            appInfo["url"] = page.getPageUrl()
            appInfo["logo"] = AppInfoUtils.appLogo(page.getInstance())
            return mapOf("appInfo" to appInfo)
        }
        return null
    }
}
