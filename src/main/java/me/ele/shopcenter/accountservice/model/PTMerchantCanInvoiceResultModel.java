/*
 * Reply to a check on whether the merchant can be invoiced: a boolean flag and a URL, mapped by
 * Gson from the JSON keys "result" and "url". Each accessor calls surgeon$dispatch instead of
 * touching the field whenever InstrumentAPI.support accepts the accessor's key.
 */
package me.ele.shopcenter.accountservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商户可以开发票的返回
 */
public class PTMerchantCanInvoiceResultModel implements Serializable {
    private transient static ISurgeon $surgeonFlag;

    /**
     * Starts at false, the boolean default, when no value is assigned.
     */
    @SerializedName("result")
    private boolean result;
    @SerializedName("url")
    private String url;

    public String getUrl() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return url;
    }

    public boolean isResult() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // The dispatcher's Object result is cast to Boolean and unboxed.
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        return result;
    }

    public void setResult(boolean result) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // The boolean is boxed with Boolean.valueOf to fit the Object array passed to the
            // dispatcher.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(result)});
        } else {
            this.result = result;
        }
    }

    public void setUrl(String url) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }
}
