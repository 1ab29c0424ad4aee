/*
 * Describes a voice package for display and download: title, message, image URL, tone description,
 * download URL and an md5 value. Four fields carry explicit names for Gson and fastjson.
 * downloadUrl and md5 have no such names and rely on each library's default mapping from the field
 * or accessor name. Every accessor is offered first to the $surgeonFlag hook under ids "1" to "12"
 * in getter then setter pairs, so a handler must match the id to the right member.
 */
package me.ele.hb.voice.model.synthiszeparams;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HBVoicePackageDesData implements Serializable {
    /**
     * Ids run title "1"/"2", message "3"/"4", imageUrl "5"/"6", tonesDes "7"/"8", downloadUrl
     * "9"/"10", md5 "11"/"12".
     */
    private transient static ISurgeon $surgeonFlag;
    /**
     * No name annotation, so the JSON key comes from the field name. Renaming this field or its
     * accessors changes the key and stops existing payloads from filling it.
     */
    private String downloadUrl;
    @SerializedName("imageUrl")
    @JSONField(name = "imageUrl")
    private String imageUrl;
    /**
     * Same default mapping as downloadUrl. The key must be exactly md5, or this stays null after
     * parsing.
     */
    private String md5;
    @SerializedName("message")
    @JSONField(name = "message")
    private String message;
    @SerializedName("title")
    @JSONField(name = "title")
    private String title;
    @SerializedName("tonesDes")
    @JSONField(name = "tonesDes")
    private String tonesDes;

    public String getTitle() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $ipChange.surgeon$dispatch("1", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $ipChange.surgeon$dispatch("2", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getMessage() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $ipChange.surgeon$dispatch("3", new Object[]{this});
        }
        return this.message;
    }

    public void setMessage(String message) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $ipChange.surgeon$dispatch("4", new Object[]{this, message});
            return;
        }
        this.message = message;
    }

    public String getImageUrl() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $ipChange.surgeon$dispatch("5", new Object[]{this});
        }
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $ipChange.surgeon$dispatch("6", new Object[]{this, imageUrl});
            return;
        }
        this.imageUrl = imageUrl;
    }

    public String getTonesDes() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $ipChange.surgeon$dispatch("7", new Object[]{this});
        }
        return this.tonesDes;
    }

    public void setTonesDes(String tonesDes) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $ipChange.surgeon$dispatch("8", new Object[]{this, tonesDes});
            return;
        }
        this.tonesDes = tonesDes;
    }

    public String getDownloadUrl() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $ipChange.surgeon$dispatch("9", new Object[]{this});
        }
        // Null when the payload has no downloadUrl key, so callers must check it before starting a
        // download.
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $ipChange.surgeon$dispatch("10", new Object[]{this, downloadUrl});
            return;
        }
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $ipChange.surgeon$dispatch("11", new Object[]{this});
        }
        // Returned as received, with no format or length check, so comparing it against a computed
        // digest is up to the caller.
        return this.md5;
    }

    public void setMd5(String md5) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $ipChange.surgeon$dispatch("12", new Object[]{this, md5});
            return;
        }
        // Stored as given, with no check on its format.
        this.md5 = md5;
    }
}
