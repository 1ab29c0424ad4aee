/*
 * Generic holder that keeps one non-null Application instance, of any subtype, in a public final
 * field for subclasses.
 */
package app.launch2;

import android.app.Application;

import androidx.annotation.NonNull;

public class ApplicationHolder<A extends Application> {
    @NonNull
    public final A application;

    public ApplicationHolder(@NonNull A application) {
        this.application = application;
    }
}
