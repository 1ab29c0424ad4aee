/*
 * Holds setup extras and binders until the child service is ready.
 */
package com.uc.base.process_launcher;

import android.os.Bundle;

import java.util.List;

final class ConnectionParams {
  final Bundle extras;
  final List binderList;

  ConnectionParams(Bundle extras, List binderList) {
    this.extras = extras;
    this.binderList = binderList;
  }
}
