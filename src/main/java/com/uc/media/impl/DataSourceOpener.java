/*
 * A strategy for loading a MediaSource into a platform MediaPlayer: accepts() tests a source, and
 * open() sets that source on the player.
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.MediaPlayer;

import com.uc.media.MediaSource;

import java.io.IOException;

interface DataSourceOpener {
  boolean accepts(MediaSource source);
  void open(MediaPlayer player, Context context, MediaSource source) throws IOException;
}
