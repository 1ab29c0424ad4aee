/*
 * Runs at most one solution load per controller and passes its results to listeners. get starts
 * the load, filling a missing url, version or renderer from the bound page. Each result is stored
 * and flagged ready, and the listeners queued so far are notified once and then cleared. A
 * listener added after a result arrives is called at once with the stored value. applyLoadInfo
 * supplies info directly and marks the controller requested, so later get calls do not load.
 */
package dalleza

import com.taobao.themis.kernel.extension.page.PreloadService
import com.taobao.themis.kernel.page.ITMSPage
import com.taobao.themis.kernel.preload.PreloadInfo
import com.taobao.themis.uniapp.solution.SolutionLoader
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class PreloadController : PreloadService {
    private var preloadInfo: PreloadInfo? = null
    private var page: ITMSPage? = null
    /**
     * Holds the last response code and headers so response listeners added later can be replayed.
     */
    private var response: Pair<Int, Map<String, List<String>>?>? = null
    /**
     * Set once a load starts or info is applied. It makes get return early and lets
     * cancelIfRequested cancel.
     */
    private val requested = AtomicBoolean(false)
    private val solution = SolutionLoader()
    private var infoReady = AtomicBoolean(false)
    private var responseReady = AtomicBoolean(false)
    private val infoListeners = CopyOnWriteArrayList<PreloadService.InfoListener>()
    private val responseListeners = CopyOnWriteArrayList<PreloadService.ResponseListener>()

    fun applyLoadInfo(loadInfo: PreloadInfo) {
        requested.set(true)
        dispatchLoadInfo(loadInfo)
    }

    override fun onPageBound(page: ITMSPage) {
        this.page = page
    }

    override fun onPageHide() {
        solution.cancel()
        // Hiding cancels the load and drops waiting listeners, so they are never notified of a
        // later result.
        infoListeners.clear()
        responseListeners.clear()
    }

    private fun dispatchResponse(responseCode: Int, headers: Map<String, List<String>>?) {
        response = Pair(responseCode, headers)
        responseReady.set(true)
        responseListeners.forEach { it.onResponse(responseCode, headers) }
        // Clearing stops a listener from being notified again if another response is dispatched.
        responseListeners.clear()
    }

    private fun dispatchLoadInfo(loadInfo: PreloadInfo) {
        preloadInfo = loadInfo
        infoReady.set(true)
        infoListeners.forEach { it.onInfo(loadInfo) }
        infoListeners.clear()
    }

    fun setRenderer(renderer: String) {
        solution.applyRenderer(renderer)
    }

    override fun cancelIfRequested() {
        if (isRequested()) {
            solution.cancel()
        }
    }

    override fun addInfoListener(listener: PreloadService.InfoListener) {
        if (infoReady.get()) {
            // The info has already arrived, so the listener is called now and never queued.
            listener.onInfo(preloadInfo!!)
        } else {
            infoListeners.add(listener)
        }
    }

    fun addResponseListener(listener: PreloadService.ResponseListener) {
        if (responseReady.get() && response != null) {
            listener.onResponse(response!!.first, response!!.second)
        } else {
            responseListeners.add(listener)
        }
    }

    override fun get(
        url: String?,
        version: String?,
        renderer: String?,
        isPreset: Boolean?,
        callback: PreloadService.PreloadCallback?,
        withManifest: Boolean?,
        uniAppVersion: String?
    ) {
        if (requested.get()) {
            return
        }
        // If neither the argument nor the page gives a URL, get returns without setting requested,
        // so a later call can still load.
        val finalUrl = url ?: page?.getPageContext()?.getAppInfo()?.getUrl() ?: return
        val finalVersion = version ?: page?.getPageContext()?.getAppInfo()?.getVersion()
        val finalRenderer = renderer ?: page?.getPageContext()?.getAppInfo()?.getRenderer()
        // It is set before loading starts, so any further get returns at the check above.
        requested.set(true)
        // If both the argument and the page manifest give no preset value, false is passed to the
        // loader.
        val preset = isPreset ?: page?.getInstance()?.getMetaInfo()?.getManifest()?.preset
        solution.load(finalUrl, finalVersion, renderer = finalRenderer, isPreset = preset ?: false, withManifest = withManifest, uniAppVersion = uniAppVersion, callback = object : SolutionLoader.Callback {
            override fun onResponse(responseCode: Int, headers: Map<String, List<String>>?) {
                dispatchResponse(responseCode, headers)
                // Any code outside 200..299, for example 404, also dispatches an empty
                // PreloadInfo, so info listeners are released. A 200 leaves that to onLoadInfo.
                val allLoad = responseCode !in 200 until 300
                if (allLoad) {
                    dispatchLoadInfo(PreloadInfo()) // create an empty info
                }
                callback?.onResponse(responseCode, headers)
            }

            override fun onLoadInfo(loadInfo: PreloadInfo) {
                dispatchLoadInfo(loadInfo)
                callback?.onLoadInfo(loadInfo)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // On error, info listeners still receive an empty PreloadInfo instead of waiting.
                dispatchLoadInfo(PreloadInfo()) // create an empty info
                callback?.onError(errorCode, errorMsg)
            }
        })
    }

    override fun isRequested(): Boolean {
        return requested.get()
    }

    companion object
}
