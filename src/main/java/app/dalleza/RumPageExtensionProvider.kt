/*
 * Supplies RUM behaviour to the page extension mechanism. It wraps each given ITMSPage in a
 * RUMPageExtension and attaches a ComponentListener to each registered component instance.
 */
package app.dalleza

import com.taobao.themis.kernel.extension.page.rum.IRUMPageExtension
import com.taobao.themis.kernel.extension.page.rum.RUMPageExtension
import com.taobao.themis.kernel.page.ITMSPage
import extension.PageExtensionProvider
import listener.ComponentListener
import component.ComponentInstance

/**
 * RUM 页面扩展提供者
 */
class RumPageExtensionProvider : PageExtensionProvider {

    /**
     * 创建 RUM 页面扩展
     */
    override fun createPageExtension(page: ITMSPage): IRUMPageExtension {
        // A new extension is built on every call; nothing is cached here.
        return RUMPageExtension(page)
    }

    /**
     * 注册实例监听
     */
    override fun registerInstance(instance: ComponentInstance) {
        // The listener receives the same instance it is added to.
        instance.addListener(ComponentListener(instance))
    }
}
