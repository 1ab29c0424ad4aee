/*
 * Wraps the recommend-stream reply as a BaseOutDo whose data slot has the stream response-data
 * type. getData overrides the base accessor with that narrower return type. Both accessors defer
 * to $surgeonFlag under keys "1" and "2" when it handles them.
 */
package me.ele.shopcenter.settings.mtop.mocksse;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopRelationrecommendElemeRecommendRecommendstreamResponse extends BaseOutDo {

    private static transient ISurgeon $surgeonFlag;
    private MtopRelationrecommendElemeRecommendRecommendstreamResponseData data;

    @Override
    public MtopRelationrecommendElemeRecommendRecommendstreamResponseData getData() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (MtopRelationrecommendElemeRecommendRecommendstreamResponseData) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.data;
    }

    /**
     * A handled set skips the assignment, so getData still returns the earlier value.
     */
    public void setData(MtopRelationrecommendElemeRecommendRecommendstreamResponseData mtopRelationrecommendElemeRecommendRecommendstreamResponseData) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, mtopRelationrecommendElemeRecommendRecommendstreamResponseData});
            return;
        }
        this.data = mtopRelationrecommendElemeRecommendRecommendstreamResponseData;
    }
}
