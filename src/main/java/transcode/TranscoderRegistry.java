/*
 * Keeps an ordered list of transcoders, each tied to a source class and a target class, and looks
 * one up for a requested pair. When the target class is already assignable from the source,
 * lookups skip the list and use the identity UnitTranscoder. Otherwise, the first registered entry
 * that matches wins, so registration order decides between overlapping entries. All three public
 * methods are synchronized on the registry, so registering and looking up from different threads
 * never interleave on the list.
 */
package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList();

    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> get(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass) {
        // For example, with BitmapDrawable as the source and Drawable as the target, Drawable is
        // assignable from BitmapDrawable, so the shared unit transcoder is returned and no entry
        // is consulted.
        if (transcodedClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        } else {
            Iterator<TranscoderEntry<?, ?>> iterator = this.entries.iterator();

            TranscoderEntry<?, ?> entry;
            // Scans in registration order and throws once the list runs out without a match, so
            // get never returns null.
            do {
                if (!iterator.hasNext()) {
                    throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodedClass);
                }

                entry = iterator.next();
            } while(!entry.matches(resourceClass, transcodedClass));

            return (ResourceTranscoder<Z, R>) entry.transcoder;
        }
    }

    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (transcodedClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodedClass);
            return transcodeClasses;
        } else {
            Iterator<TranscoderEntry<?, ?>> iterator = this.entries.iterator();

            while(iterator.hasNext()) {
                TranscoderEntry<?, ?> entry = iterator.next();
                if (entry.matches(resourceClass, transcodedClass)) {
                    transcodeClasses.add(transcodedClass);
                }
            }

            return transcodeClasses;
        }
    }

    public synchronized <Z, R> void register(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
        this.entries.add(new TranscoderRegistry.TranscoderEntry(resourceClass, transcodedClass, transcoder));
    }

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> fromClass;
        private final Class<R> toClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean matches(@NonNull Class<?> resourceClass, @NonNull Class<?> transcodedClass) {
            // An entry matches when it accepts the requested source or a supertype of it, and its
            // output is the requested target or a subtype of it. For example, a Bitmap to byte[]
            // entry matches a request for Bitmap to Object.
            return this.fromClass.isAssignableFrom(resourceClass) && transcodedClass.isAssignableFrom(this.toClass);
        }
    }
}
