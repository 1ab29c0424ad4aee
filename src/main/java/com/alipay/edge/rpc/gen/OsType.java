/*
 * Integer-valued protobuf enum naming the mobile OS, each constant carrying its wire value.
 */
package com.alipay.edge.rpc.gen;

import com.squareup.wire.ProtoEnum;

public enum OsType implements ProtoEnum {
  ANDROID(0),
  IOS(1),
  ;

  private final int value;

  private OsType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
