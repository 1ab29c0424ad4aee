/*
 * Implements EIMFileContent with no backing data. Unless the static $surgeonFlag hook supports a
 * getter's key and supplies a result, every getter returns a fixed default: UNDEF for the type,
 * empty strings, 0 for the size and the immutable empty map for the extension.
 */
package me.ele.im.base.message.content;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;

public class EIMFileContentImpl implements EIMMessageContent.EIMFileContent {
  private static transient ISurgeon $surgeonFlag;

  /**
   * Reports UNDEF rather than a file type, so code that branches on getType does not treat this
   * object as file content unless the hook returns something else.
   */
  @Override
  public EIMMessage.ContentType getType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (EIMMessage.ContentType)surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return EIMMessage.ContentType.UNDEF;
  }

  @Override
  public String getUrl() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (String)surgeon.surgeon$dispatch("2", new Object[]{this});
    }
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
    // Collections.emptyMap is immutable, so a caller that tries to add entries to it gets
    // UnsupportedOperationException.
    return Collections.emptyMap();
  }

  @Override
  public String getFileName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String)surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    return "";
  }

  @Override
  public String getFileType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (String)surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    return "";
  }
}
