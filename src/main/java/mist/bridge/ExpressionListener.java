/*
 * Callback pair for an expression text at a source location being set or removed, together with
 * its value.
 */
package mist.bridge;

import com.lorrezo.android.mist.core.expression.Marker2;

import app.template2.SourceLocation;

public interface ExpressionListener {
    void onSet(String text, SourceLocation location, Marker2 value);

    void onRemove(String text, SourceLocation location, Marker2 value);
}
