package me.ele.altriax.launcher.dex.oat.remote;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The outcome of a package compile request. */
public interface DexOatCallback {

    void onResult(int resultCode, @Nullable Bundle resultData);

    void onError(@NonNull Throwable throwable);
}
