/*
 * Builds EventInfo2 templates from text, reading a named template from a lpd_templates folder in
 * the app's private files and falling back to the same relative path in the bundled assets.
 * getTemplatesDir builds on getDynamicDir, and both create their folder on first use, so loading a
 * template creates them. Each method first offers its call to the static $surgeonFlag dispatcher
 * and runs its own body only when InstrumentAPI.support declines that method's id.
 */
package app.telemetry;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.api.EventInfo2;
import com.lorrezo.android.mist.util.FileUtils2;
import com.lorrezo.android.mist.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;

public class MistTemplateLoader {
    /**
     * When InstrumentAPI.support accepts this for a method's id string, the arguments go to
     * surgeon$dispatch and its result replaces the local body.
     */
    private static transient ISurgeon $surgeonFlag;

    public static EventInfo2 newTemplate(String content, String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (EventInfo2) surgeon.surgeon$dispatch("7", new Object[]{content, name});
        }

        // Pairs name with raw content only; source stays unset unless loadTemplate read the text
        // from disk.
        EventInfo2 template = new EventInfo2();
        template.name = name;
        template.value = content;
        return template;
    }

    public static File getDynamicDir(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (File) surgeon.surgeon$dispatch("1", new Object[]{context});
        }

        File dir = new File(context.getFilesDir(), "lpd_dynamic");
        // The mkdirs result is not checked, so the path is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getTemplatesDir(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (File) surgeon.surgeon$dispatch("3", new Object[]{context});
        }

        File baseDir = getDynamicDir(context);
        File dir = new File(baseDir, "lpd_templates");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static EventInfo2 loadTemplate(Context context, String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (EventInfo2) surgeon.surgeon$dispatch("6", new Object[]{context, name});
        }

        // A file on disk overrides the asset: name a.json is read from
        // files/lpd_dynamic/lpd_templates/a.json if it exists, else from assets
        // lpd_dynamic/lpd_templates/a.json.
        File templateFile = new File(getTemplatesDir(context), name);
        if (templateFile.exists()) {
            try {
                EventInfo2 template = newTemplate(FileUtils2.readInputStream(new FileInputStream(templateFile)), name);
                template.source = templateFile.getPath();
                return template;
            } catch (Throwable ex) {
                // A failed read of an existing file returns null without trying the asset.
                LogUtil.error("Error occur while read file:" + templateFile.getPath(), ex);
                return null;
            }
        } else {
            // Fall back to the template bundled with the app
            try {
                return newTemplate(FileUtils2.readAssetFile(context.getResources(), "lpd_dynamic/lpd_templates/" + name), name);
            } catch (Throwable ex) {
                // A missing or unreadable asset also yields null, so callers must check.
                LogUtil.error("Error occur while read file:" + templateFile.getPath(), ex);
                return null;
            }
        }
    }

}
