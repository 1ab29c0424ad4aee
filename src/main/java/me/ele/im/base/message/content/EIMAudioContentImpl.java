/*
 * Adapts a wrapped AIMMsgAudioContent to the EIMAudioContent interface by mapping each getter onto
 * a field or accessor of the wrapped object. Every getter first passes its own string key to
 * InstrumentAPI.support with the static $surgeonFlag hook, and when that check passes it returns
 * the dispatched result instead of running its own body. A null wrapped object is allowed, and
 * then each getter falls back to an empty or zero default while getType reports UNDEF.
 */
package me.ele.im.base.message.content;

import com.alibaba.dingpaas.aim.AIMMsgAudioContent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;

public class EIMAudioContentImpl implements EIMMessageContent.EIMAudioContent {
  /**
   * Shared by every instance of the class; each getter checks it with its own key before doing any
   * local work.
   */
  private static transient ISurgeon $surgeonFlag;
  private AIMMsgAudioContent aimMsgAudioContent;

  /**
   * The content may be null. No check is made here, so each getter guards against null itself.
   */
  public EIMAudioContentImpl(AIMMsgAudioContent aimMsgAudioContent) {
    this.aimMsgAudioContent = aimMsgAudioContent;
  }

  @Override
  public byte[] getData() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (byte[])surgeon.surgeon$dispatch("7", new Object[]{this});
    }
    // Returns the wrapped array itself, not a copy, so changes made by the caller show through.
    // Only a null wrapper yields a fresh empty array.
    return aimMsgAudioContent != null ? aimMsgAudioContent.binaryData : new byte[0];
  }

  @Override
  public long getDuration() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (Long)surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    // Reading the duration as a primitive field means a null wrapper is the only way to get the 0
    // default here.
    return aimMsgAudioContent != null ? aimMsgAudioContent.duration : 0;
  }

  @Override
  public String getMediaId() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      return (String)surgeon.surgeon$dispatch("8", new Object[]{this});
    }
    // Media id and MIME type come from accessor methods on the wrapped content, while url,
    // duration and bytes are read as fields.
    return aimMsgAudioContent != null ? aimMsgAudioContent.getMediaId() : "";
  }

  @Override
  public String getMimeType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) {
      return (String)surgeon.surgeon$dispatch("9", new Object[]{this});
    }
    return aimMsgAudioContent != null ? aimMsgAudioContent.getMimeType() : "";
  }

  @Override
  public long getSize() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Long)surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    // Size is the length of the audio bytes, not a stored value: a 2048-byte buffer gives 2048,
    // and a null buffer or a null wrapper gives 0.
    return aimMsgAudioContent != null && aimMsgAudioContent.binaryData != null ?
        aimMsgAudioContent.binaryData.length : 0;
  }

  @Override
  public EIMMessage.ContentType getType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (EIMMessage.ContentType)surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    // The AUDIO type depends only on the wrapper being non-null, not on whether it holds any bytes
    // or URL.
    return aimMsgAudioContent != null ? EIMMessage.ContentType.AUDIO : EIMMessage.ContentType.UNDEF;
  }

  @Override
  public String getUrl() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (String)surgeon.surgeon$dispatch("2", new Object[]{this});
    }
    return aimMsgAudioContent != null ? aimMsgAudioContent.url : "";
  }

  @Override
  public List<Integer> getVolumns() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (List)surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    return aimMsgAudioContent != null ? Collections.<Integer>emptyList() :
        Collections.<Integer>emptyList();
  }

  @Override
  public Map<String, String> getExtension() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (Map)surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    return Collections.emptyMap();
  }
}
