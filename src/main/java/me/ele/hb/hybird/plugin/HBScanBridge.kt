/*
 * Handles the page's "scan" action by opening HBScanActivity for a result, then answers the saved
 * callback once onActivityResult returns with this plugin's request code. scan saves the callback
 * and the parsed params in two fields, and onActivityResult reads them and then clears them. The
 * fields hold one pending request, so a second scan before a result replaces the first callback.
 * onDestroy also clears them.
 */
package me.ele.hb.hybird.plugin

import android.app.Activity
import android.content.Intent
import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import me.ele.hb.scanlib.ui.HBScanActivity

class HBScanBridge : WVApiPlugin() {

    private var scanCallback: WVCallBackContext? = null
    private var scanParams: JSONObject? = null

    private fun clearScan() {
        scanCallback = null
        scanParams = null
    }

    /**
     * The callback must be saved before the activity starts, because the answer only arrives later
     * through onActivityResult.
     */
    private fun scan(params: String, callback: WVCallBackContext) {
        scanCallback = callback
        // Malformed params are tolerated; the scan still starts without them.
        scanParams = runCatching { JSON.parseObject(params) }.getOrNull()

        val context = mContext

        HBScanActivity.start(
            context as Activity,
            "hybrid",
            true,
            true,
            REQUEST_CODE
        )
    }

    override fun execute(action: String, params: String, callback: WVCallBackContext): Boolean {
        return when (action) {
            "scan" -> {
                scan(params, callback)
                true
            }
            else -> false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes leave the pending callback and params untouched.
        if (requestCode != REQUEST_CODE) return

        // RESULT_OK with a null Intent falls through to the last branch, the same as any other
        // result code.
        when {
            resultCode == Activity.RESULT_OK && data != null -> {
                val successData = data.getStringExtra("successData")
                val errorData = data.getStringExtra("errorData")

                // "code" is always set to successData, even when it is null. If successData is
                // blank, errorData goes into "msg". Otherwise "type" comes from the saved params.
                // For example, params {"type":"BAR"} give "BAR", while missing or malformed params
                // give "QR".
                scanCallback?.u(WVResult().also {
                    it.b("code", successData)
                    if (successData.isNullOrBlank()) {
                        it.b("msg", errorData)
                    } else {
                        val scanType = scanParams?.getString("type") ?: "QR"
                        it.b("type", scanType)
                    }
                })
            }
            resultCode == Activity.RESULT_CANCELED -> {
                scanCallback?.e(WVResult().also {
                    it.b("msg", "CANCELED_BY_USER")
                })
            }
            else -> {
                scanCallback?.d()
            }
        }
        // Clearing after every handled result means a later result with this request code finds no
        // callback to answer.
        clearScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearScan()
    }

    companion object {
        private const val REQUEST_CODE = 0x2711
    }
}
