/*
 * Adapts a wrapped AIMMsgImageContent to EIMImageContent by reading its URLs, size, names, enums
 * and bytes. Width and height use the stored values first. When those are not positive, they fall
 * back to guessSizeFromUrl, which looks for a pattern such as 640x480 in the thumbnail URL and
 * then in the original URL. The enum-backed getters turn the wrapped enum into its int value and
 * use -1 when the wrapper or the enum is null. Every getter first defers to the static
 * $surgeonFlag hook when it supports that getter's key.
 */
package me.ele.im.base.message.content;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.alibaba.dingpaas.aim.AIMMsgImageCompressType;
import com.alibaba.dingpaas.aim.AIMMsgImageContent;
import com.alibaba.dingpaas.aim.AIMMsgImageFileType;
import com.alibaba.dingpaas.aim.AIMMsgOrientation;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;

public class EIMImgContentImpl implements EIMMessageContent.EIMImageContent {
  private static transient ISurgeon $surgeonFlag;
  private AIMMsgImageContent aimMsgImageContent;

  /**
   * A null content is accepted. Most getters then return empty defaults, while getLocalPath
   * returns null.
   */
  public EIMImgContentImpl(AIMMsgImageContent aimMsgImageContent) {
    this.aimMsgImageContent = aimMsgImageContent;
  }

  @Override
  public EIMMessage.ContentType getType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (EIMMessage.ContentType)surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return aimMsgImageContent != null ? EIMMessage.ContentType.IMAGE : EIMMessage.ContentType.UNDEF;
  }

  @Override
  public String getUrl() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (String)surgeon.surgeon$dispatch("2", new Object[]{this});
    }
    // Returns the original URL. The thumbnail URL is read only by the size guess.
    return aimMsgImageContent != null ? aimMsgImageContent.originalUrl : "";
  }

  @Override
  public long getSize() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Long)surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    return aimMsgImageContent != null ? aimMsgImageContent.size : 0;
  }

  @Override
  public Map<String, String> getExtension() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (Map)surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    return aimMsgImageContent != null ? aimMsgImageContent.extension :
        Collections.<String, String>emptyMap();
  }

  @Override
  public int getImgType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (Integer)surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    // Here and in getOrientation and getQuality, -1 marks a missing wrapper or a missing enum.
    return aimMsgImageContent != null && aimMsgImageContent.type != null
        ? aimMsgImageContent.type.getValue() : -1;
  }

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String)surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    return aimMsgImageContent != null ? aimMsgImageContent.fileName : "";
  }

  @Override
  public int getHeight() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (Integer)surgeon.surgeon$dispatch("7", new Object[]{this});
    }
    if (aimMsgImageContent == null) {
      return 0;
    }
    if (aimMsgImageContent.height > 0) {
      return aimMsgImageContent.height;
    }
    Pair<Integer, Integer> pair = guessSizeFromUrl();
    // Height takes the second number of the URL match and getWidth takes the first, so "…640x480…"
    // gives width 640 and height 480. If no positive guess is found, the stored non-positive
    // height is returned, so the result can be 0 or negative.
    return pair != null && pair.second > 0 ? pair.second : aimMsgImageContent.height;
  }

  @Override
  public int getWidth() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) {
      return (Integer)surgeon.surgeon$dispatch("9", new Object[]{this});
    }
    if (aimMsgImageContent == null) {
      return 0;
    }
    // Width only gets a guess while the stored height is also non-positive, because
    // guessSizeFromUrl returns null as soon as height is positive. For example, width 0 with
    // height 480 returns 0.
    if (aimMsgImageContent.width > 0) {
      return aimMsgImageContent.width;
    }
    Pair<Integer, Integer> pair = guessSizeFromUrl();
    return pair != null && pair.first > 0 ? pair.first : aimMsgImageContent.width;
  }

  @Override
  public int getOrientation() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "10")) {
      return (Integer)surgeon.surgeon$dispatch("10", new Object[]{this});
    }
    return aimMsgImageContent != null && aimMsgImageContent.orientation != null
        ? aimMsgImageContent.orientation.getValue() : -1;
  }

  @Override
  public int getQuality() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "11")) {
      return (Integer)surgeon.surgeon$dispatch("11", new Object[]{this});
    }
    // Quality is taken from the value of the fileType enum.
    return aimMsgImageContent != null && aimMsgImageContent.fileType != null
        ? aimMsgImageContent.fileType.getValue() : -1;
  }

  @Override
  public byte[] getData() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "12")) {
      return (byte[])surgeon.surgeon$dispatch("12", new Object[]{this});
    }
    // The bytes come from getBlurredData on the wrapped content, not from a field.
    return aimMsgImageContent != null ? aimMsgImageContent.getBlurredData() : new byte[0];
  }

  @Override
  public String getMediaId() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "13")) {
      return (String)surgeon.surgeon$dispatch("13", new Object[]{this});
    }
    return aimMsgImageContent != null ? aimMsgImageContent.mediaId : "";
  }

  @Override
  public String getLocalPath() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "14")) {
      return (String)surgeon.surgeon$dispatch("14", new Object[]{this});
    }
    // Unlike the other string getters, a null wrapper gives null here rather than an empty string,
    // so callers must check for null.
    return aimMsgImageContent != null ? aimMsgImageContent.getLocalPath() : null;
  }

  // Reads a "<n>x<n>" dimension pair from the thumbnail URL, falling back to the original URL.
  @Nullable
  private Pair<Integer, Integer> guessSizeFromUrl() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      return (Pair)surgeon.surgeon$dispatch("8", new Object[]{this});
    }
    // Returns null when a stored height exists, so a guess is only made when height is
    // non-positive.
    if(aimMsgImageContent.height > 0) {
      return null;
    }
    // Matches digits, then X, x or *, then digits. find takes the first such run, so
    // "img_200*300_q90.jpg" gives (200, 300).
    Pattern pattern = Pattern.compile("(\\d+)[Xx*](\\d+)");
    // A null or empty thumbnail URL ends the search with null at once. The original URL is tried
    // only when the thumbnail URL is present but gives no usable match.
    if (!TextUtils.isEmpty(aimMsgImageContent.thumbnailUrl)) {
      Matcher matcher = pattern.matcher(aimMsgImageContent.thumbnailUrl);
      if (matcher != null && matcher.find()) {
        try {
          // A run too long for an int, such as twelve digits, makes parseInt throw. The exception
          // is printed and the search moves on to the original URL.
          return new Pair<>(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    } else {
      return null;
    }
    Matcher matcher = pattern.matcher(aimMsgImageContent.originalUrl);
    if (matcher != null && matcher.find()) {
      try {
        return new Pair<>(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    // Null means no guess, so getWidth and getHeight keep their stored values.
    return null;
  }
}
