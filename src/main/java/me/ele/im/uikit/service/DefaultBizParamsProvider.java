/*
 * Gives the IM UI layer a default source of business info, common HTTP headers and config strings.
 * Each method first asks the static surgeon field whether it handles that method's id. If it does,
 * the call and its arguments go to it and its result is returned. Otherwise the method returns
 * null, so config lookups find nothing.
 */
package me.ele.im.uikit.service;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.uikit.network.EIMBizParamsProvider;
import me.ele.im.uikit.network.EIMHeader;

public class DefaultBizParamsProvider implements EIMBizParamsProvider {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Object getBizInfo(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, key});
        }
        return null;
    }

    @NonNull
    @Override
    public EIMHeader getCommonHttpHeader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (EIMHeader) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return null;
    }

    @Override
    public String getConfig(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, key});
        }
        return null;
    }
}
