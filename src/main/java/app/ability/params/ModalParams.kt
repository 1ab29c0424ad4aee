/*
 * Holds optional modal texts: a title, content and two button labels. They can be set directly or
 * filled from a map.
 */
package app.ability.params

import com.alibaba.ability.MegaUtils

/**
 *
 * @param title 标题
 * @param content 内容
 * @param cancelButtonText 取消按钮文本
 * @param confirmButtonText 确认按钮文本
 *
 */
class ModalParams() {
    @JvmField
    var title: String? = null
    @JvmField
    var content: String? = null
    @JvmField
    var confirmButtonText: String? = null
    @JvmField
    var cancelButtonText: String? = null

    /**
     * Each field takes what MegaUtils.x returns for its key with a null default. All fields are
     * nullable, so no value is checked.
     */
    constructor(data: Map<String, Any>?) : this() {
        this.title = MegaUtils.x(data, "title", null)
        this.content = MegaUtils.x(data, "content", null)
        this.confirmButtonText = MegaUtils.x(data, "confirmButtonText", null)
        this.cancelButtonText = MegaUtils.x(data, "cancelButtonText", null)
    }
}
