/*
 * Answers the page's "getZcacheResource" action by asking ZCache for the resource at the given
 * "url", passing the current web view URL with it. The lookup answers through a lambda. That
 * lambda sends one of three errors (no response, a response error, or no data), or else sends the
 * data decoded to a String under "data". A missing or blank url is rejected before any lookup is
 * made.
 */
package me.ele.hb.hybird.plugin

import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import com.alibaba.fastjson.JSON
import com.taobao.zcache.l_2
import com.taobao.zcache.m_2

class HBZCacheBridge : WVApiPlugin() {

    private fun getZCacheResource(params: String, callback: WVCallBackContext) {
        val parsed = runCatching { JSON.parseObject(params) }
        if (parsed.exceptionOrNull() != null) {
            callback.e(WVResult.f)
        }
        val json = parsed.getOrNull()
        val url = json?.getString("url")
        // A null json, for example from a parse failure, also ends up here because url is then
        // null.
        if (url.isNullOrBlank()) {
            callback.e(WVResult.f)
            return
        }
        // The current page URL is passed along with the requested resource URL.
        m_2.e(l_2(url, mWebView.url)) {
            if (it == null) {
                callback.e(WVResult().also {
                    it.b("message", "response为空")
                })
                return@e
            }
            // The response error's code and message are copied into the result so the page can
            // tell failure causes apart.
            if (it.error != null) {
                callback.e(WVResult().also { result ->
                    result.a("code", it.error.code)
                    result.b("message", it.error.message)
                })
                return@e
            }
            val data = it.data
            if (data == null) {
                callback.e(WVResult().also { result ->
                    result.b("message", "data为空")
                })
                return@e
            }
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            val dataStr = String(data)
            callback.u(WVResult().also {
                it.b("data", dataStr)
            })
        }
    }

    override fun execute(action: String, params: String, callback: WVCallBackContext): Boolean {
        when (action) {
            "getZcacheResource" -> {
                getZCacheResource(params, callback)
                return true
            }
        }
        // Any action other than "getZcacheResource" returns false.
        return false
    }
}
