/*
 * Contract for a scanner that turns an ML Kit InputImage into an ActivityStack2 of detected
 * Barcode objects. It is also Closeable and a lifecycle observer.
 */
package barcode;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import tasks.ActivityStack2;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable, LifecycleObserver {
    @NonNull
    ActivityStack2<List<Barcode>> process(@NonNull InputImage image);

    /**
     * Because of the annotation, close runs on ON_DESTROY of any lifecycle this scanner is
     * registered with.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
