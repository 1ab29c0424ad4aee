package com.alipay.edge.rpc.gen;

import com.squareup.wire.f_2;

/**
 * getValue returns each constant's fixed number, not its ordinal.
 */
public enum EdgeStatus implements f_2 {
  DISABLED(0),
  ENABLED(1),
  ;

  private final int value;

  private EdgeStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
