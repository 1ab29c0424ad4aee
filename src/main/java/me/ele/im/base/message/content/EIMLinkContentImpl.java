/*
 * Presents a wrapped AIMMsgTextContent as linked content, taking its text and extension map from
 * the wrapper while the title, picture URL and URL are fixed empty strings. getType reports LINKED
 * whenever the wrapper is non-null and UNDEF otherwise. Each getter first defers to the static
 * $surgeonFlag hook when that hook supports the getter's key.
 */
package me.ele.im.base.message.content;

import com.alibaba.dingpaas.aim.AIMMsgTextContent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;

public class EIMLinkContentImpl implements EIMMessageContent.EIMLinkedContent {
  private static transient ISurgeon $surgeonFlag;
  private AIMMsgTextContent aimMsgTextContent;

  public EIMLinkContentImpl(AIMMsgTextContent aimMsgTextContent) {
    this.aimMsgTextContent = aimMsgTextContent;
  }

  @Override
  public EIMMessage.ContentType getType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (EIMMessage.ContentType)surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return aimMsgTextContent != null ? EIMMessage.ContentType.LINKED : EIMMessage.ContentType.UNDEF;
  }

  @Override
  public String getUrl() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (String)surgeon.surgeon$dispatch("2", new Object[]{this});
    }
    // The text content has no URL field to read, so this getter returns an empty string unless the
    // hook supplies one.
    return "";
  }

  @Override
  public long getSize() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Long)surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    // Size counts the UTF-16 chars of the text, not bytes, so "héllo" gives 5. A null wrapper or a
    // null text gives 0.
    return (aimMsgTextContent != null && aimMsgTextContent.text != null) ?
        aimMsgTextContent.text.length() : 0;
  }

  @Override
  public Map<String, String> getExtension() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (Map)surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    // The wrapped map is returned directly, so the caller shares it with the wrapper. A null
    // wrapper gives the immutable empty map.
    return aimMsgTextContent != null ? aimMsgTextContent.extension :
        Collections.<String, String>emptyMap();
  }

  @Override
  public String getTitle() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String)surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    // Neither the title nor getPicUrl reads anything from the wrapper, so both stay empty unless
    // the hook supplies a value.
    return "";
  }

  @Override
  public String getPicUrl() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (String)surgeon.surgeon$dispatch("7", new Object[]{this});
    }
    return "";
  }

  @Override
  public String getText() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (String)surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    // Text can still be null when the wrapper exists but its text field is null. Only a null
    // wrapper gives an empty string.
    return aimMsgTextContent != null ? aimMsgTextContent.text : "";
  }
}
