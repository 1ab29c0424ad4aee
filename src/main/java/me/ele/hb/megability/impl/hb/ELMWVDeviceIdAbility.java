/*
 * Answers the getDeviceId ability by reading the device identifier from UTDevice for the context
 * taken from the ability environment.
 */
package me.ele.hb.megability.impl.hb;

import android.content.Context;

import com.alibaba.ability.env.c_2;
import com.alibaba.ability.result.ErrorResult;
import com.alibaba.ability.result.b_2;
import com.ut.device.UTDevice;

import me.ele.hb.abilityidl.ability.AbsELMWVDeviceIdAbility;
import me.ele.hb.abilityidl.ability.ELMWVDeviceIdGetDeviceIdResult;

import org.jetbrains.annotations.NotNull;

public class ELMWVDeviceIdAbility extends AbsELMWVDeviceIdAbility {

    @NotNull
    @Override
    public b_2<ELMWVDeviceIdGetDeviceIdResult, ErrorResult> getDeviceId(@NotNull c_2 abilityContext) {
        Context c = abilityContext.f().getContext();
        // Whatever getUtdid returns is copied into deviceId without any check or fallback.
        String id = UTDevice.getUtdid(c);
        ELMWVDeviceIdGetDeviceIdResult result = new ELMWVDeviceIdGetDeviceIdResult();
        result.deviceId = id;
        return new b_2<>(result);
    }
}
