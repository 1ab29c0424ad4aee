/*
 * Answers callPhone by building a dial intent for the requested number. The result reports whether
 * a context was available to start it.
 */
package me.ele.hb.megability.impl.hb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.ability.env.c_2;
import com.alibaba.ability.result.ErrorResult;
import com.alibaba.ability.result.b_2;

import me.ele.hb.abilityidl.ability.AbsLPDHybridAppBridgeAbility;

import org.jetbrains.annotations.NotNull;

import app.ability.params.PhoneParams;

public class LPDHybridAppBridgeAbility extends AbsLPDHybridAppBridgeAbility {
    @NotNull
    @Override
    public b_2<Boolean, ErrorResult> callPhone(@NotNull c_2 abilityContext, @NotNull PhoneParams phoneParams) {
        String phone = phoneParams.phone;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The phone value is prefixed without validation, so "123" becomes "tel:123". ACTION_DIAL
        // only opens the dialer with the number filled in; it does not place the call.
        intent.setData(Uri.parse("tel:" + phone));
        Context context = abilityContext.f().getContext();
        // A null context yields false and nothing is started.
        if (context != null) {
            context.startActivity(intent);
            return new b_2<>(true, null);
        }
        return new b_2<>(false, null);
    }
}
