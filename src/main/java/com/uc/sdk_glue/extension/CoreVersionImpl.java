/*
 * Fixed description of the core build reported through the ICoreVersion contract: API level, CPU
 * architecture, revision, minimum supported SDK version, build stamp and version. The object
 * returned by instance() comes from CoreVersionHolder and registers itself via Instance.set when
 * built.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.base.EnvInfo;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.export.extension.ICoreVersion;

public final class CoreVersionImpl extends ICoreVersion {
    @Reflection
    public static CoreVersionImpl instance() {
        return CoreVersionHolder.coreVersion;
    }

    CoreVersionImpl(int i) {
        this();
    }

    private CoreVersionImpl() {
        // Registration happens in the constructor, so creating the object is enough to register
        // it.
        Instance.set(this);
    }

    @Override // // com.uc.webview.export.extension.ICoreVersion
    public final int apiLevel() {
        return 40;
    }

    @Override // // com.uc.webview.export.extension.ICoreVersion
    public final String cpuArch() {
        // A true result from EnvInfo.is64Bit gives arm64, and false gives arm.
        return EnvInfo.is64Bit() ? "arm64" : "arm";
    }

    @Override // // com.uc.webview.export.extension.ICoreVersion
    public final boolean supportInspector() {
        return false;
    }

    @Override // // com.uc.webview.export.extension.ICoreVersion
    public final String lastCommitRevision() {
        return "7bdaae014992cfe522776857b8286101c80f2e13";
    }

    @Override // // com.uc.webview.export.extension.ICoreVersion
    public final String minSupportVersion() {
        return "5.6.0.6";
    }

    @Override // // com.uc.webview.export.extension.ICoreVersion
    public final String lastCommitAuthor() {
        return "ci@builder.example";
    }

    @Override // // com.uc.webview.export.extension.ICoreVersion
    public final String buildTimestamp() {
        return "250804174858";
    }

    @Override // // com.uc.webview.export.extension.ICoreVersion
    public final String version() {
        return "5.18.9.0";
    }

    @Override // // com.uc.webview.export.extension.ICoreVersion
    public final Object invoke(int id, Object[] params) {
        // Answers id 1 with the boxed Integer 8, the one other recognized id with a fixed version
        // string, and any other id with null.
        if (id != 1) {
            if (id == 1992344604) {
                return "100.0.4896.58";
            }
            return null;
        }
        return 8;
    }
}
