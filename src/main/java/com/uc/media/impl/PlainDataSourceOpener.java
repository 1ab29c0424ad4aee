/*
 * The default opener accepts every source and chooses the MediaPlayer.setDataSource overload from
 * what the source holds: a URI with headers, a URI alone, or a file descriptor with an offset and
 * a length.
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.MediaPlayer;

import com.uc.media.MediaSource;

import java.io.IOException;
import java.util.Map;

final class PlainDataSourceOpener implements DataSourceOpener {
  static PlainDataSourceOpener instance = new PlainDataSourceOpener();

  private PlainDataSourceOpener() {
  }

  @Override
  public final boolean accepts(MediaSource source) {
    return true;
  }

  @Override
  public final void open(MediaPlayer player, Context context, MediaSource source)
      throws IOException {
    if (source.uri != null) {
      Map headers = source.headers;
      // Null or empty headers use the plain URI overload.
      if (headers != null && !headers.isEmpty()) {
        player.setDataSource(context, source.uri, source.headers);
      } else {
        player.setDataSource(context, source.uri);
      }
    } else {
      // Precondition: when the URI is null, source.fileDescriptor must be non-null.
      player.setDataSource(source.fileDescriptor.getFileDescriptor(), source.offset, source.length);
    }
  }
}
