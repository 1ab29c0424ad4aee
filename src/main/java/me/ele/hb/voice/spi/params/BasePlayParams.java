/*
 * Base request for the newer playback API. The constructor fixes the tag and stamps createTime.
 * Everything else (priority, legacy priority type, expiry, tracking ids, tracking event markers,
 * volume ratio and the in-call flag) is set afterwards through setters, or, for priorityType,
 * directly by subclass constructors. Some reads are derived: getPriority converts the stored int
 * through Priority.fromPriority, getPriorityType maps priorityType to a PlaybackPriorityType, and
 * getTrackingIds prefers the array over the single id.
 */
package me.ele.hb.voice.spi.params;

import playpriority.PriorityTypeConstants;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.FloatRange;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import me.ele.soundmanager.player.playitem.PlaybackPriorityType;
import me.ele.soundmanager.player.playitem.Priority;

public class BasePlayParams implements Serializable {
  /**
   * Hook checked first by every method, the static helper included. When InstrumentAPI supports
   * the method's key, the call is handed to the hook with the instance and arguments boxed into an
   * Object array, and the field is left alone.
   */
  private static transient ISurgeon $surgeonFlag;

  /**
   * tag标签
   */
  private String tag;
  //请求创建的时间
  private long createTime;
  /**
   * 音频文件优先级
   */
  protected int priority;

  /**
   * Raw legacy type code that only getPriorityType interprets; any value other than the two known
   * constants reads as DEFAULT.
   */
  protected int priorityType;
  /**
   * 音频播放请求的过期时间
   */
  private long expireTime;
  /**
   * 请求记录
   */
  private String trackingId;
  /**
   * When non-null and non-empty, this array wins over trackingId in getTrackingIds.
   */
  private String[] trackingIds;

  private String trackEventStart;
  private String trackEventOccr;

  /**
   * Starts at -1 until setVolumeRatio is called; the Range lint check is suppressed for this
   * field.
   */
  @SuppressLint("Range")
  @FloatRange
  private float volumeRatio = - 1f;

  private boolean isEnablePlayInCall;


  /**
   * createTime comes from SystemClock.elapsedRealtime, milliseconds since boot counting deep
   * sleep, so it can be compared only with other elapsedRealtime readings, not with wall-clock
   * time.
   */
  public BasePlayParams(String tag) {
    this.tag = tag;
    createTime = SystemClock.elapsedRealtime();
  }

  /**
   * Converts on every call; priority stays 0 until setPriority is used, and fromPriority receives
   * that 0 as is.
   */
  public Priority getPriority() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      return (Priority) surgeon.surgeon$dispatch("8", new Object[]{this});
    }
    return Priority.fromPriority(priority);
  }

  /**
   * 使用{@link #setTrackingIds(String... trackingId)}
   *
   * @param trackingId 请求效率记录
   */
  public void setTrackingId(String trackingId) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, trackingId});
      return;
    }
    // Kept apart from trackingIds; getTrackingIds returns it only when the array is null or empty.
    this.trackingId = trackingId;
  }

  public void setTrackingIds(String... trackingIds) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this, trackingIds});
      return;
    }
    // Stores the varargs array itself; calling with no arguments stores an empty array, which
    // getTrackingIds treats as unset.
    this.trackingIds = trackingIds;
  }

  public String[] getTrackingIds() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String[]) surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    // Example: after setTrackingIds("a", "b"), the stored array is returned. With no array or an
    // empty one and trackingId "x", a new array {"x"} is built. With neither set, the result is
    // {null}, never an empty array.
    if (trackingIds != null && trackingIds.length > 0) {
      return trackingIds;
    }
    return new String[] { trackingId };
  }

  public void setPriority(int priority) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) {
      surgeon.surgeon$dispatch("9", new Object[]{this, priority});
      return;
    }
    this.priority = priority;
  }

  /**
   * Overloads the public getPriority by parameter list and returns PlaybackPriorityType rather
   * than Priority. NEXT_PRIORITY maps to NEXT, IMMEDIATELY_PRIORITY to IMMEDIATELY, and any other
   * code to DEFAULT.
   */
  private static PlaybackPriorityType getPriority(int priorityType) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "21")) {
      // Being static, it dispatches with only the boxed code and no instance.
      return (PlaybackPriorityType) surgeon.surgeon$dispatch("21", new Object[]{priorityType});
    }
    if (priorityType == PriorityTypeConstants.NEXT_PRIORITY) {
      return PlaybackPriorityType.NEXT;
    } else if (priorityType == PriorityTypeConstants.IMMEDIATELY_PRIORITY) {
      return PlaybackPriorityType.IMMEDIATELY;
    }
    return PlaybackPriorityType.DEFAULT;
  }

  public long getCreateTime() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "10")) {
      return (Long) surgeon.surgeon$dispatch("10", new Object[]{this});
    }
    return createTime;
  }

  public long getExpireTime() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "11")) {
      return (Long) surgeon.surgeon$dispatch("11", new Object[]{this});
    }
    return expireTime;
  }

  public void setExpireTime(long expireTime) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "12")) {
      surgeon.surgeon$dispatch("12", new Object[]{this, expireTime});
      return;
    }
    this.expireTime = expireTime;
  }

  @Deprecated
  public PlaybackPriorityType getPriorityType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (PlaybackPriorityType) surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    // Recomputed from priorityType on each call, so a later setPriorityType shows up here.
    return getPriority(priorityType);
  }

  @Deprecated
  public void setPriorityType(int priorityType) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      surgeon.surgeon$dispatch("7", new Object[]{this, priorityType});
      return;
    }
    this.priorityType = priorityType;
  }

  public String getTag() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return tag;
  }

  public String getTrackingId() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
    }
    return trackingId;
  }


  public String getTrackEventStart() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "13")) {
      return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
    }
    return trackEventStart;
  }

  public String getTrackEventOccr() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "15")) {
      return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
    }
    return trackEventOccr;
  }

  /**
   * 设置事件开始的记录点
   */
  public void setTrackEventStart(String trackEventStart) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "14")) {
      surgeon.surgeon$dispatch("14", new Object[]{this, trackEventStart});
      return;
    }
    this.trackEventStart = trackEventStart;
  }

  /**
   * 设置可发生事件的记录点
   */
  public void setTrackEventOccr(String trackEventOccr) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "16")) {
      surgeon.surgeon$dispatch("16", new Object[]{this, trackEventOccr});
      return;
    }
    this.trackEventOccr = trackEventOccr;
  }

  public boolean isEnablePlayInCall() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "17")) {
      return (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this});
    }
    return isEnablePlayInCall;
  }

  public void setEnablePlayInCall(boolean enablePlayInCall) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "18")) {
      surgeon.surgeon$dispatch("18", new Object[]{this, enablePlayInCall});
      return;
    }
    isEnablePlayInCall = enablePlayInCall;
  }

  public float getVolumeRatio() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "19")) {
      return (Float) surgeon.surgeon$dispatch("19", new Object[]{this});
    }
    return volumeRatio;
  }

  public void setVolumeRatio(float volumeRatio) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "20")) {
      surgeon.surgeon$dispatch("20", new Object[]{this, volumeRatio});
      return;
    }
    // No range check: any float, negative or above 1, is stored as given.
    this.volumeRatio = volumeRatio;
  }
}
