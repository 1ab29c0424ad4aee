/*
 * Owns a native template model built from a template name and either JSON text or binary data, and
 * exposes its notification keys, action keys and sub-templates through MistNative calls on the
 * handle.
 */
package com.lorrezo.dynamic.mistx;

public class TemplateModel2 extends NativeHandle {
    boolean binary;

    public TemplateModel2(String templateName, String jsonModel) {
        super(MistNative.jni_MakeTemplateModel(templateName, jsonModel));
        this.binary = false;
    }

    public TemplateModel2(String templateName, byte[] data) {
        super(MistNative.jni_MakeTemplateModelBinary(templateName, data));
        // For binary input, native code reports whether the data was in the mistb form; JSON input
        // always leaves the flag false.
        this.binary = MistNative.jni_IsTemplateModelMistb(this.getHandle());
    }

    /**
     * Wraps a handle returned by native code. The flag is left false, so sub-templates never
     * report themselves as binary.
     */
    private TemplateModel2(long handle) {
        super(handle);
        this.binary = false;
    }

    @Override
    protected void freePointer(long handle) {
        MistNative.jni_FreeTemplateModel(this.getHandle());
    }

    public String[] getNotificationKeys() {
        return MistNative.jni_GetNotificationKeys(this.getHandle());
    }

    public TemplateModel2 getSubTemplate(String templateName) {
        // The sub-template gets its own wrapper and is freed separately. If native code returns 0,
        // the wrapper is unavailable and freeing it does nothing.
        return new TemplateModel2(MistNative.jni_GetSubTemplateModel(this.getHandle(), templateName));
    }

    public String[] getActionKeys() {
        return MistNative.jni_GetTemplateActionKeys(this.getHandle());
    }

    public boolean isBinary() {
        return this.binary;
    }
}
