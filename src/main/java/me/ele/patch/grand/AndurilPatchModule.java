/*
 * An SdkPlugin that reports patch state through a VersionProvider. When a version arrives that
 * differs from getLastVersion, the provider calls the subclass's onRequest. needCurrent accepts
 * requests whose URL is not the BETA or PRODUCTION PatchEnv URL, and provideValue returns the
 * adapter's type and the last version as JSON. The adapter comes only from setAutoPatchAdapter;
 * until it is set, needCurrent returns false.
 */
package me.ele.patch.grand;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import me.ele.patch.AutoPatchAdapter;
import me.ele.patch.manager.PatchEnv;

import okhttp3.Request;

import app.sdk.core.SdkPlugin;
import app.sdk.core.VersionProvider;

public abstract class AndurilPatchModule extends SdkPlugin {
    /**
     * Instrumentation hook checked at the top of every method; each method uses its own key.
     */
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    /**
     * Null until setAutoPatchAdapter runs, and needCurrent stays false while it is null.
     */
    private AutoPatchAdapter adapter;
    private final Gson gson;
    public AndurilPatchModule(Context context, Gson gson) {
        this.context = context;
        this.gson=gson;
    }

    protected abstract void onRequest();

    /**
     * Compared with each reported version and sent as ver; a null result never equals a version,
     * so onRequest then runs on every report.
     */
    protected abstract String getLastVersion();

    @NonNull
    @Override
    public String name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return "me.ele.sdk.andurilpatch";
    }

    @NonNull
    @Override
    public String version() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "1.0.10-SNAPSHOT";
    }

    @Override
    public boolean acceptConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return true;
    }

    @NonNull
    @Override
    public Context context() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Context) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return context;
    }

    @NonNull
    @Override
    public VersionProvider provider() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (VersionProvider) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return versionProvider;
    }

    /**
     * Created once per module and returned by provider(); it reads adapter and calls the abstract
     * methods of the enclosing instance.
     */
    private VersionProvider versionProvider = new VersionProvider() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onVersion(@NonNull String version) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, version});
                return;
            }
            // Example: a last version of "3" and a reported "4" trigger onRequest; a reported "3"
            // does nothing.
            if (!version.equals(getLastVersion())) {
                onRequest();
            }
        }

        @Override
        public boolean needCurrent(@NonNull Request url) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, url});
            }
            // PatchEnv.match compares the whole URL string with only the BETA and PRODUCTION
            // entries, so only requests to exactly those URLs are excluded.
            return adapter != null && !PatchEnv.match(url.url());
        }

        @Override
        public String provideValue() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            // Entity.from dereferences adapter, so this needs the adapter set; the output has the
            // form {"type":N,"ver":"..."}.
            return gson.toJson(Entity.from(adapter, getLastVersion()));
        }
    };


    public static class Entity {
        private static transient ISurgeon $surgeonFlag;

        @SerializedName("type")
        public int type;

        @SerializedName("ver")
        public String ver;

        public static Entity from(AutoPatchAdapter adapter, String ver) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Entity) surgeon.surgeon$dispatch("1", new Object[]{adapter, ver});
            }
            Entity instance = new Entity();
            // Sends the position of the type constant, not its name, so reordering that enum
            // changes the number.
            instance.type = adapter.type().ordinal();
            instance.ver = ver;
            return instance;
        }
    }

    public void setAutoPatchAdapter(AutoPatchAdapter adapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, adapter});
            return;
        }
        this.adapter = adapter;
    }

    public AutoPatchAdapter getAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (AutoPatchAdapter) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return adapter;
    }

}
