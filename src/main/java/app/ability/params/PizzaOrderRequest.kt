/*
 * Order request with the same fields and map rules as PizzaOrderParams: optional pizzaType,
 * required address, quantity default 1.
 */
package app.ability.params

import com.alibaba.ability.MegaUtils

/**
 * Pizza 下单请求参数
 * @property pizzaType 比萨类型，如果有的话
 * @param address 收货地址
 * @param quantity 购买份数
 */
class PizzaOrderRequest() {
    @JvmField
    var pizzaType: String? = null
    @JvmField
    var address: String = ""
    @JvmField
    var quantity: Int = 1

    constructor(data: Map<String, Any>?) : this() {
        this.pizzaType = MegaUtils.x(data, "pizzaType", null)
        // A null address stops construction with RuntimeException. The empty default stays only
        // when the no-arg constructor is used.
        this.address = MegaUtils.x(data, "address", null) ?: throw RuntimeException("address 参数必传！")
        this.quantity = MegaUtils.m(data, "quantity", 1) ?: 1
    }
}
