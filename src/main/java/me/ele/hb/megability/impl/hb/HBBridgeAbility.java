/*
 * Concrete class for AbsHBBridgeAbility; its sendPizza override accepts a context, an order
 * request and an error listener and does nothing with them.
 */
package me.ele.hb.megability.impl.hb;

import com.alibaba.ability.env.c_2;

import me.ele.hb.abilityidl.ability.AbsHBBridgeAbility;

import org.jetbrains.annotations.NotNull;

import app.ability.params.ErrorResultListener;
import app.ability.params.PizzaOrderRequest;

public class HBBridgeAbility extends AbsHBBridgeAbility {
    @Override
    public void sendPizza(@NotNull c_2 abilityContext, @NotNull PizzaOrderRequest pizzaOrderRequest, @NotNull ErrorResultListener errorResultListener) {

    }
}
