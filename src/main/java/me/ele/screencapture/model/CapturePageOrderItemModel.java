/*
 * A serializable order entry pairs a content string and a description with an array of numbered,
 * coloured labels, and Gson maps it through the annotated names. Each accessor first lets the
 * $surgeonFlag hook handle its id; otherwise it reads or writes the field directly.
 */
package me.ele.screencapture.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CapturePageOrderItemModel implements Serializable {
  private static transient ISurgeon $surgeonFlag;

  /**
   * These JSON keys are pinned by the annotations, so renaming the fields would not change the
   * mapping.
   */
  @SerializedName(value = "content")
  private String content;

  @SerializedName(value = "desc")
  private String desc;
  /**
   * Without an annotation, Gson maps this field by its own name, "serialNumbers".
   */
  private CapturePageOrderNumberModel[] serialNumbers;


  /**
   * Leaves every field null.
   */
  public CapturePageOrderItemModel() {
  }

  public CapturePageOrderItemModel(String content, CapturePageOrderNumberModel[] serialNumbers, String desc) {
    this.content = content;
    this.serialNumbers = serialNumbers;
    this.desc = desc;
  }

  public String getContent() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return content;
  }

  public String getDesc() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    return desc;
  }

  public CapturePageOrderNumberModel[] getSerialNumbers() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (CapturePageOrderNumberModel[]) surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    // Returns the stored array itself, so any changes the caller makes to its elements show up in
    // this model.
    return serialNumbers;
  }

  public void setContent(String content) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, content});
      return;
    }
    this.content = content;
  }

  public void setDesc(String desc) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      surgeon.surgeon$dispatch("6", new Object[]{this, desc});
      return;
    }
    this.desc = desc;
  }

  public void setSerialNumbers(CapturePageOrderNumberModel[] serialNumbers) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this, serialNumbers});
      return;
    }
    this.serialNumbers = serialNumbers;
  }
}
