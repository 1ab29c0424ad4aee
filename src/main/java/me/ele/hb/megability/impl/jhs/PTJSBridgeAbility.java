/*
 * Implements the page JS bridge ability's two operations, requesting user info and sending a
 * MistMessage2, each of which returns null here without reading its context or message argument.
 */
package me.ele.hb.megability.impl.jhs;

import com.alibaba.ability.env.c_2;
import com.alibaba.ability.result.ErrorResult;
import com.alibaba.ability.result.b_2;

import mist.MistMessage2;

import me.ele.shopcenter.abilityidl.ability.AbsPageJsBridgeAbility;
import me.ele.shopcenter.abilityidl.ability.PageJsBridgeRequestUserInfoResult;

import org.jetbrains.annotations.NotNull;

public class PTJSBridgeAbility extends AbsPageJsBridgeAbility {
    @Override
    @NotNull
    public b_2<PageJsBridgeRequestUserInfoResult, ErrorResult> requestUserInfo(@NotNull c_2 context) {
        return null;
    }

    @Override
    @NotNull
    public b_2<Boolean, ErrorResult> sendMessageToMist(@NotNull c_2 context, @NotNull MistMessage2 jsBridgeMessage) {
        return null;
    }
}
