/*
 * Concrete class for AbsELMWVPizzaBridgeAbility; its sendPizza override takes the context, order
 * parameters and error receiver and performs no action with them.
 */
package me.ele.hb.megability.impl.hb;

import com.alibaba.ability.env.c_2;

import me.ele.hb.abilityidl.ability.AbsELMWVPizzaBridgeAbility;

import org.jetbrains.annotations.NotNull;

import app.ability.params.ErrorResultReceiver;
import app.ability.params.PizzaOrderParams;

public class ELMWVPizzaBridgeAbility extends AbsELMWVPizzaBridgeAbility {
    @Override
    public void sendPizza(@NotNull c_2 abilityContext, @NotNull PizzaOrderParams pizzaOrderParams, @NotNull ErrorResultReceiver errorResultReceiver) {

    }
}
