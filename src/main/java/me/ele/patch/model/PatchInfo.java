/*
 * Holds one patch description as Gson maps it from JSON, with several fields read from keys named
 * differently from the field, and exposes getters and setters for it. Every method first checks
 * the shared instrumentation hook with its own key: getters use 10 to 19, setters 1 to 9 and 20,
 * and toString 21. If the key is supported, the method returns the dispatched result instead of
 * touching the field.
 */
package me.ele.patch.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

public class PatchInfo {
  /**
   * Static, so one hook serves every instance; being static and transient, Gson skips it.
   */
  private static transient ISurgeon $surgeonFlag;

  @SerializedName("url")
  private String url;

  @SerializedName("version")
  private String version;

  /**
   * Kept as the raw JSON string; nothing here converts it to a PatchType.
   */
  @SerializedName("patchType")
  private String type;

  /**
   * Filled from releaseDate as a number; if the key is missing, the field stays 0.
   */
  @SerializedName("releaseDate")
  private long issueDate;

  /**
   * A string, so the JSON value is stored as text rather than parsed as a size.
   */
  @SerializedName("size")
  private String size;

  /**
   * The JSON key is plural while the field is singular.
   */
  @SerializedName("releaseNotes")
  private String releaseNote;

  @SerializedName("veriType")
  private String verifyType;

  @SerializedName("veriCode")
  private String verifyCode;

  @SerializedName("patchFileName")
  private String patchFileName;

  /**
   * Maps to a key of the same name; its getter and setter use keys 19 and 20, outside the runs the
   * other fields use.
   */
  @SerializedName("veriText")
  private String veriText;

  /**
   * Returns the stored value; a url missing from the JSON gives null.
   */
  public String getUrl() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "10")) {
      return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
    }
    return url;
  }

  public String getVersion() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "11")) {
      return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
    }
    return version;
  }

  public String getType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "12")) {
      return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
    }
    return type;
  }

  public long getIssueDate() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "13")) {
      // The dispatched value is cast to Long and unboxed, so a null result would throw
      // NullPointerException.
      return (Long) surgeon.surgeon$dispatch("13", new Object[]{this});
    }
    return issueDate;
  }

  public String getSize() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "14")) {
      return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
    }
    return size;
  }

  public String getReleaseNote() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "15")) {
      return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
    }
    return releaseNote;
  }

  public String getVerifyType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "16")) {
      return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
    }
    return verifyType;
  }

  /**
   * Returned exactly as parsed; no trimming or case change happens here.
   */
  public String getVerifyCode() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "17")) {
      return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
    }
    return verifyCode;
  }

  public String getPatchFileName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "18")) {
      return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
    }
    return patchFileName;
  }

  public String getVeriText() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "19")) {
      return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
    }
    return veriText;
  }

  /**
   * Setters assign without validation, so null and empty values are stored as given.
   */
  public void setUrl(String url) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, url});
      return;
    }
    this.url = url;
  }

  public void setVersion(String version) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, version});
      return;
    }
    this.version = version;
  }

  public void setType(String type) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, type});
      return;
    }
    this.type = type;
  }

  public void setIssueDate(long issueDate) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      // issueDate is boxed to Long in the argument array.
      surgeon.surgeon$dispatch("4", new Object[]{this, issueDate});
      return;
    }
    this.issueDate = issueDate;
  }

  public void setSize(String size) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      surgeon.surgeon$dispatch("5", new Object[]{this, size});
      return;
    }
    this.size = size;
  }

  public void setReleaseNote(String releaseNote) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      surgeon.surgeon$dispatch("6", new Object[]{this, releaseNote});
      return;
    }
    this.releaseNote = releaseNote;
  }

  public void setVerifyType(String verifyType) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      surgeon.surgeon$dispatch("7", new Object[]{this, verifyType});
      return;
    }
    this.verifyType = verifyType;
  }

  public void setVerifyCode(String verifyCode) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      surgeon.surgeon$dispatch("8", new Object[]{this, verifyCode});
      return;
    }
    this.verifyCode = verifyCode;
  }

  public void setPatchFileName(String patchFileName) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) {
      surgeon.surgeon$dispatch("9", new Object[]{this, patchFileName});
      return;
    }
    this.patchFileName = patchFileName;
  }

  public void setVeriText(String veriText) {
    ISurgeon surgeon = $surgeonFlag;
    // Key 20 rather than 10, which getUrl already uses.
    if (InstrumentAPI.support(surgeon, "20")) {
      surgeon.surgeon$dispatch("20", new Object[]{this, veriText});
      return;
    }
    this.veriText = veriText;
  }

  @Override
  public String toString() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "21")) {
      return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
    }
    // Lists every field, verifyCode included; null fields print as null.
    return "PatchInfo{" +
        "url='" + url + '\'' +
        ", version='" + version + '\'' +
        ", type='" + type + '\'' +
        ", issueDate=" + issueDate +
        ", size='" + size + '\'' +
        ", releaseNote='" + releaseNote + '\'' +
        ", verifyType='" + verifyType + '\'' +
        ", verifyCode='" + verifyCode + '\'' +
        ", patchFileName='" + patchFileName + '\'' +
        ", veriText='" + veriText + '\'' +
        '}';
  }
}
