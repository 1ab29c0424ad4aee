/*
 * Exposes a wrapped AIMMsgCustomContent as EIMCustomContent, with its binaryData bytes as the
 * single payload. getData decodes those bytes into a string, and getExtension decodes them the
 * same way before passing the text to JsonUtils.getMapFromStr, so both getters read the same
 * payload. As in the other content adapters, each getter returns the $surgeonFlag hook's result
 * when the hook supports that getter's key.
 */
package me.ele.im.base.message.content;

import com.alibaba.dingpaas.aim.AIMMsgCustomContent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.utils.JsonUtils;

public class EIMCustomContentImpl implements EIMMessageContent.EIMCustomContent {
  private static transient ISurgeon $surgeonFlag;

  private AIMMsgCustomContent aimMsgCustomContent;

  public EIMCustomContentImpl(AIMMsgCustomContent aimMsgCustomContent) {
    this.aimMsgCustomContent = aimMsgCustomContent;
  }

  @Override
  public EIMMessage.ContentType getType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (EIMMessage.ContentType)surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return aimMsgCustomContent != null ? EIMMessage.ContentType.ELE_CUSTOM : EIMMessage.ContentType.UNDEF;
  }

  @Override
  public String getUrl() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (String)surgeon.surgeon$dispatch("2", new Object[]{this});
    }
    // Custom content carries no URL or size of its own, so this getter and getSize return fixed
    // empty values.
    return "";
  }

  @Override
  public long getSize() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Long)surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    return 0;
  }

  @Override
  public Map<String, String> getExtension() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (Map)surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    // The map is rebuilt from the bytes on every call, so repeated calls decode and parse the
    // payload again.
    return aimMsgCustomContent != null
        ? JsonUtils.getMapFromStr(new String(aimMsgCustomContent.binaryData))
        : Collections.<String, String>emptyMap();
  }

  public String getData() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String)surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    // new String(byte[]) decodes with the platform default charset, so non-ASCII payloads depend
    // on the device's encoding.
    return aimMsgCustomContent != null ? new String(aimMsgCustomContent.binaryData) : "";
  }

  @Override
  public int customType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (Integer)surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    // A null wrapper yields 0; otherwise the wrapped type number is passed through unchanged.
    return aimMsgCustomContent != null ? aimMsgCustomContent.type : 0;
  }
}
