/*
 * Order input with an optional pizzaType, a required address and a quantity defaulting to 1.
 */
package app.ability.params

import com.alibaba.ability.MegaUtils

class PizzaOrderParams() {
    @JvmField
    var pizzaType: String? = null
    @JvmField
    var address: String = ""
    @JvmField
    var quantity: Int = 1

    constructor(data: Map<String, Any>?) : this() {
        this.pizzaType = MegaUtils.x(data, "pizzaType", null)
        this.address = MegaUtils.x(data, "address", null) ?: throw RuntimeException("address 参数必传！")
        // A null from MegaUtils.m falls back to 1, matching the no-arg default.
        this.quantity = MegaUtils.m(data, "quantity", 1) ?: 1
    }
}
