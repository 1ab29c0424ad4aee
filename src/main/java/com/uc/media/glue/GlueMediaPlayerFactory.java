package com.uc.media.glue;

import android.content.Context;
import android.os.Bundle;

import com.uc.media.MediaControllerView;
import com.uc.media.MediaPlayer;
import com.uc.media.PlayerFactory;
import com.uc.media.Settings;
import com.uc.webview.export.media.MediaController;
import com.uc.webview.export.media.MediaPlayerFactory;

/**
 * PlayerFactory backed by an exported MediaPlayerFactory. Its players and controllers are returned
 * wrapped in glue adapters.
 */
public final class GlueMediaPlayerFactory extends PlayerFactory {
    private MediaPlayerFactory factory;

    @Override // com.uc.media.PlayerFactory
    public final boolean isValid() {
        return this.factory.valid();
    }

    public GlueMediaPlayerFactory(MediaPlayerFactory mediaPlayerFactory) {
        this.factory = mediaPlayerFactory;
    }

    @Override // com.uc.media.PlayerFactory
    public final void initFactory(Context context, Settings settings, String str) {
        this.factory.init(context, new SettingsAdapter(settings), str);
    }

    @Override // com.uc.media.PlayerFactory
    public final MediaPlayer createPlayer(int i, Context context, String str, boolean z, boolean z2, String str2) {
        com.uc.webview.export.media.MediaPlayer create = this.factory.create(i, context, str, z, z2, str2);
        // A null result from the factory is returned as null rather than wrapped.
        if (create != null) {
            return new GlueMediaPlayer(create, i, z);
        }
        return null;
    }

    @Override // com.uc.media.PlayerFactory
    public final MediaControllerView createPluginPlayer(int i, Context context, Bundle bundle) {
        MediaController createMediaController = this.factory.createMediaController(i, context, bundle);
        // As with players, a null controller is passed back as null.
        if (createMediaController != null) {
            return new MediaControllerAdapter(createMediaController);
        }
        return null;
    }

    @Override // com.uc.media.PlayerFactory
    public final void setOption(String str, String str2) {
        MediaPlayerFactory mediaPlayerFactory = this.factory;
        // Forwards the pair as upload statistics; with no factory set it does nothing.
        if (mediaPlayerFactory != null) {
            mediaPlayerFactory.onUploadStatistics(str, str2);
        }
    }

    public final String toString() {
        // Concatenating with "" prints a null factory as "null" instead of throwing.
        return "" + this.factory;
    }
}
