/*
 * Pairs a Bluetooth device type with its binding and connection status; both fields are set only
 * in the constructor and read back by the two getters and toString. Each method first asks
 * InstrumentAPI.support whether the static $surgeonFlag dispatcher handles its own key. If it
 * does, the method returns what surgeon$dispatch yields instead of the field.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.aiot.kernel.constants.BleDeviceStatusEnum;
import me.ele.aiot.kernel.constants.BleDeviceTypeEnum;

public class BleDeviceStatusBean {
  /**
   * Shared by every instance; when support reports false for a method's key, that method runs its
   * plain body.
   */
  private static transient ISurgeon $surgeonFlag;

  BleDeviceTypeEnum deviceType;
  BleDeviceStatusEnum deviceStatus;

  public BleDeviceStatusBean(BleDeviceTypeEnum deviceType, BleDeviceStatusEnum deviceStatus) {
    this.deviceType = deviceType;
    this.deviceStatus = deviceStatus;
  }

  public BleDeviceStatusEnum getDeviceStatus() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (BleDeviceStatusEnum) surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    return deviceStatus;
  }

  public BleDeviceTypeEnum getDeviceType() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (BleDeviceTypeEnum) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return deviceType;
  }

  @Override
  public String toString() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    // Prints each enum's own toString, e.g. type UNKNOWN shows as BleDeviceTypeEnum{typeCode='0',
    // typeDesc='未知'}.
    return "BleDeviceStatusBean{" +
            "bleDeviceTypeEnum=" + deviceType +
            ", bleDeviceStatusEnum=" + deviceStatus +
            '}';
  }
}
