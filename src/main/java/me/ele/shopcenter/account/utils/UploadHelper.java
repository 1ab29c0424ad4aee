/*
 * Holds one pending upload: a type string, the local file and the server result once known, plus a
 * nested enum that maps numeric upload kinds to display names. The setter and each getter first
 * ask InstrumentAPI whether the surgeon handles their key; if it does, they return the dispatched
 * result instead of running their own body. The enum's LOOKUP map is filled once, when the enum
 * class initializes, and both getByValue overloads read from it.
 */
package me.ele.shopcenter.account.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.ele.shopcenter.account.model.PTShopVerifyUploadResultModel;

public final class UploadHelper implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private String uploadType;
    private File uploadFile;
    private PTShopVerifyUploadResultModel uploadResultModel;

    /**
     * Unlike setUploadResultModel, which stores a rebuilt copy, the constructor stores the given
     * result model reference as it is.
     */
    public UploadHelper(String uploadType, File uploadFile, PTShopVerifyUploadResultModel uploadResultModel) {
        this.uploadType = uploadType;
        this.uploadFile = uploadFile;
        this.uploadResultModel = uploadResultModel;
    }

    public void setUploadResultModel(PTShopVerifyUploadResultModel uploadResultModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, uploadResultModel});
            return;
        }
        if (uploadResultModel != null) {
            // Builds a new model from only pic_url and pic_md5, so later changes to the caller's
            // object do not reach this helper.
            this.uploadResultModel = new PTShopVerifyUploadResultModel(uploadResultModel.getPic_url(), uploadResultModel.getPic_md5());
        } else {
            this.uploadResultModel = null;
        }
    }

    public File getUploadFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (File) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return uploadFile;
    }

    public PTShopVerifyUploadResultModel getUploadResultModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (PTShopVerifyUploadResultModel) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return uploadResultModel;
    }

    public String getUploadType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return uploadType;
    }

    public enum UploadType {
        UPLOAD_TYPE_ID_AHEAD(1, "身份证正面"),
        UPLOAD_TYPE_ID_BEHIND(2, "身份证反面"),
        UPLOAD_TYPE_LICENSE(3, "营业执照"),
        UPLOAD_TYPE_LICENSE_ID(4, "营业执照+身份证"),
        UPLOAD_TYPE_DOOR_PHOTO(5, "门脸照"),
        UPLOAD_TYPE_INNER_PHOTO(6, "内景照");
        /**
         * Keyed by the int key, so 5 maps to UPLOAD_TYPE_DOOR_PHOTO; the keys are distinct, so no
         * entry is overwritten.
         */
        private static final Map<Integer, UploadType> LOOKUP = new HashMap<>();

        static {
            for (UploadType s : values()) {
                LOOKUP.put(s.key, s);
            }
        }

        private int key;
        private String name;

        UploadType(int key, String name) {
            this.key = key;
            this.name = name;
        }

        public static UploadType getByValue(final Integer value) {
            // Returns null for an unknown key or a null value, since HashMap.get accepts null.
            return LOOKUP.get(value);
        }

        public static UploadType getByValue(final String value) {
            // Integer.valueOf throws NumberFormatException for null or non-digit text, so "3"
            // gives UPLOAD_TYPE_LICENSE but the "local3" returned by getKey cannot be passed back
            // in.
            return LOOKUP.get(Integer.valueOf(value));
        }

        public String getKey() {
            // Prefixes the number, so UPLOAD_TYPE_ID_BEHIND yields "local2".
            return "local" + key;
        }

        public String getName() {
            return name;
        }
    }
}
