/*
 * Holds a picture URL and a file hash, set only through the two-argument constructor and read back
 * under the names getPic_url and getPic_md5.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTShopVerifyUploadResultModel {
    private static transient ISurgeon $surgeonFlag;
    private String picUrl;
    private String fileHash;

    /**
     * Leaves both fields null. No setters exist, so such an instance returns null from both
     * getters unless the surgeon hook answers.
     */
    public PTShopVerifyUploadResultModel() {
    }

    public PTShopVerifyUploadResultModel(String picUrl,String fileHash) {
        this.picUrl = picUrl;
        this.fileHash = fileHash;
    }

    public String getPic_url() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return picUrl;
    }

    public String getPic_md5() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return fileHash;
    }
}
