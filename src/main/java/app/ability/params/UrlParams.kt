/*
 * Carries a required url. The map constructor throws RuntimeException when MegaUtils.x yields
 * null.
 */
package app.ability.params

import com.alibaba.ability.MegaUtils

class UrlParams() {
    @JvmField
    var url: String = ""

    constructor(data: Map<String, Any>?) : this() {
        this.url = MegaUtils.x(data, "url", null) ?: throw RuntimeException("url 参数必传！")
    }

}
