package com.alipay.edge.rpc.gen;

import com.squareup.wire.f_2;

/**
 * getValue returns each constant's fixed number, not its ordinal.
 */
public enum OsType implements f_2 {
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
