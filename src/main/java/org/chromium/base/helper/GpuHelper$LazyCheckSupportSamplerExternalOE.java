/*
 * Tests once whether the GL_OES_EGL_image_external extension is available and caches the answer in
 * a static field of a holder class. If a GL context is current, the check queries it directly.
 * Otherwise it sets up a display, a config, a 1x1 pbuffer and an ES 2 context, reads the extension
 * string, tears them down and reports the result.
 */
package org.chromium.base.helper;

import android.opengl.GLES10;
import android.util.Log;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class GpuHelper$LazyCheckSupportSamplerExternalOE {
    /**
     * Whether GL_OES_EGL_image_external is supported; always true on the Google emulator.
     * Without a current context a temporary pbuffer context is created for the check.
     */
    final static boolean sSupport = check();

    private static boolean check() {
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display;
            String extensions;
            // current context has been created
            if (egl.eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT) {
                // With a context already current, nothing is created or destroyed; the extension
                // string comes straight from that context.
                extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);
                // Check extension GL_OES_EGL_image_external
                return extensions != null && extensions.contains("GL_OES_EGL_image_external");
            }

            final int[] iConfigs = new int[1];

            int EGL_OPENGL_ES2_BIT = 0x0004;
            // Requests a config that supports pbuffer surfaces and OpenGL ES 2 rendering.
            final int[] configSpec = new int[]{
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_NONE};
            EGLContext context = EGL10.EGL_NO_CONTEXT;

            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, null);

            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(display, configSpec, configs, 1, iConfigs);
            // iConfigs[0] receives the number of configs returned. With a limit of one, anything
            // other than exactly one means there is no usable config.
            if (iConfigs[0] != 1) {
                Log.e("GpuHelper", "eglChooseConfig failed");
                return false;
            }
            int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

            // A 1x1 pbuffer is enough, since the surface only exists so the context can be made
            // current.
            final int[] surfaceAttribsT2 = new int[]{
                    EGL10.EGL_WIDTH, 1,
                    EGL10.EGL_HEIGHT, 1,
                    EGL10.EGL_NONE};

            // init egl surface
            EGLSurface surface = egl.eglCreatePbufferSurface(display, configs[0], surfaceAttribsT2);
            if (EGL10.EGL_NO_SURFACE == surface) {
                Log.e("GpuHelper", "eglCreatePbufferSurface failed");
                return false;
            }


            final int[] attrib_list = new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};

            // Creates an ES 2 context, as the client version 2 attribute requests, and binds it so
            // the GLES10 queries read from it.
            context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, attrib_list);
            egl.eglMakeCurrent(display, surface, surface, context);


            // Read before the emulator test so the same string serves the final check.
            extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);

            // Detect emulator:
            String vendor = GLES10.glGetString(GLES10.GL_VENDOR);
            String renderer = GLES10.glGetString(GLES10.GL_RENDERER);
            // A Google emulator renderer returns true whatever the extension string holds.
            if (vendor != null && vendor.toLowerCase().contains("google")
                    && renderer != null && renderer.toLowerCase().contains("emulator")) {
                return true;
            }


            // Unbinds first so the context and surface are not current when destroyed, then
            // terminates the display.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

            egl.eglDestroyContext(display, context);
            egl.eglDestroySurface(display, surface);
            egl.eglTerminate(display);
            // Check extension GL_OES_EGL_image_external
            return extensions != null && extensions.contains("GL_OES_EGL_image_external");
        } catch (Exception e) {
            // Any exception during the check reports the extension as unsupported.
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    private GpuHelper$LazyCheckSupportSamplerExternalOE() {}
}
