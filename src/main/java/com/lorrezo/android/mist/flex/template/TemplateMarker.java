package com.lorrezo.android.mist.flex.template;

/**
 * Marker interface for template value types.
 */
public interface TemplateMarker {
}
