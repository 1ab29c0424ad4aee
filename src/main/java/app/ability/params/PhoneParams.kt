/*
 * Carries a required phone string. The map constructor throws RuntimeException when MegaUtils.x
 * yields null.
 */
package app.ability.params

import com.alibaba.ability.MegaUtils

class PhoneParams() {
    @JvmField
    var phone: String = ""

    constructor(data: Map<String, Any>?) : this() {
        this.phone = MegaUtils.x(data, "phone", null) ?: throw RuntimeException("phone 参数必传！")
    }
}
