/*
 * Holds a list of special image items, each made of a license id, a picture URL and a file hash.
 */
package me.ele.shopcenter.account.model;

import java.io.Serializable;
import java.util.List;

public class VerifySpecialImageModel implements Serializable {

    /**
     * This class gives no accessor for this list.
     */
    private List<VerifySpecialImageItemModel> imageItemModelList;

    /**
     * This is a non-static inner class, so each item needs an enclosing VerifySpecialImageModel
     * instance. Its fields can be set but not read here.
     */
    public class VerifySpecialImageItemModel implements Serializable {
        private int licenseId;
        private String picUrl;
        private String fileHash;

        public void setFileHash(String fileHash) {
            this.fileHash = fileHash;
        }

        public void setLicenseId(int licenseId) {
            this.licenseId = licenseId;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

}
