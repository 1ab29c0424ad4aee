/*
 * Integer-valued protobuf enum giving an enabled or disabled status, each constant carrying its
 * wire value.
 */
package com.alipay.edge.rpc.gen;

import com.squareup.wire.ProtoEnum;

public enum EdgeStatus implements ProtoEnum {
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
