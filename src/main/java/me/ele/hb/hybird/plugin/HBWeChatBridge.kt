/*
 * Opens a WeChat mini program when the page calls "launchWeChatMiniProgram". The WeChat API object
 * is built on first use from the configured app id, and that result, including null, is kept for
 * the plugin's lifetime. launchMiniProgram checks the following in order, stopping at the first
 * failure: the SDK object exists (code 1), WeChat is installed (code 2), "userName" is present
 * (code 10), and sendReq succeeds (code 20). Each failure goes through error as "errorCode" and
 * "errorMsg".
 */
package me.ele.hb.hybird.plugin

import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import app.config4.AppContext2
import com.alibaba.fastjson.JSON
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.hybird.router.HyBirdGlobalConfig

class HBWeChatBridge : WVApiPlugin() {

    // Created only when a WeChat app id is configured.
    private val wxApiLazy: Lazy<IWXAPI?> = lazy {
        val wxAppId = HyBirdGlobalConfig.getGlobalConfig().getWxAppId()
        if (!wxAppId.isNullOrBlank()) {
            WXAPIFactory.createWXAPI(AppContext2.getContext(), wxAppId, false)
        } else null
    }

    private val wxApi: IWXAPI? get() = wxApiLazy.value

    private fun error(callback: WVCallBackContext, code: Int, message: String) {
        callback.e(WVResult().also {
            it.a("errorCode", code)
            it.b("errorMsg", message)
        })
    }

    private fun launchMiniProgram(params: String, callback: WVCallBackContext) {
        // The local copy lets the null check smart-cast, which a custom-getter property cannot.
        val wxApi = wxApi
        if (wxApi == null) {
            error(callback, 1, "weChat sdk not available")
            return
        }
        if (!wxApi.isWXAppInstalled) {
            error(callback, 2, "weChat not installed")
        } else {
            val obj = JSON.parseObject(params)
            val userName: String? = obj.getString("userName")
            if (userName.isNullOrBlank()) {
                error(callback, 10, "no userName")
                return
            }
            val path: String? = obj.getString("path")
            val miniProgramType: Int? = obj.getInteger("miniprogramType")
            val launchMiniProgramReq = WXLaunchMiniProgram.Req().also {
                it.userName = userName
                it.path = path
                // Values outside 0..2 are dropped. For example, 5 leaves the request's default
                // type in place.
                if (miniProgramType != null && miniProgramType in 0..2) {
                    it.miniprogramType = miniProgramType
                }
            }
            // sendReq reports only whether the request was handed off, not whether the mini
            // program actually opened.
            if (wxApi.sendReq(launchMiniProgramReq)) {
                callback.t()
            } else {
                error(callback, 20, "launch mini program failed")
            }
        }
    }

    /**
     * Only this single action is claimed. Any other action returns false.
     */
    override fun execute(action: String, params: String, callback: WVCallBackContext): Boolean {
        when (action) {
            "launchWeChatMiniProgram" -> {
                launchMiniProgram(params, callback)
                return true
            }
            else -> return false
        }
    }
}
