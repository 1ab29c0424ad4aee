/*
 * Keeps one process-wide pair of dialog font theme style resource ids, a normal one and a
 * translucent one, which start at the default styles. getInstance returns a single shared object
 * built by the nested holder class, the setters overwrite the ids, and the getters read them back.
 * Every method first asks InstrumentAPI whether the static ISurgeon flag supports its key; if so,
 * the call and its arguments go to surgeon$dispatch and that result is used instead of the body.
 */
package me.ele.im.uikit.ui_upgrade;

import androidx.annotation.StyleRes;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DialogStyles;

public class FontThemeManager {
    private static transient ISurgeon $surgeonFlag;
    private int fontTheme = DialogStyles.IM_FontTheme_Default;
    private int fontThemeTranslucent = DialogStyles.IM_FontTheme_Translucent;

    /**
     * 使用 setFontTheme(int, int)
     */
    @Deprecated
    public void setFontTheme(@StyleRes int fontTheme) {
        // Only the normal theme changes here; the translucent id keeps whatever it held before,
        // which is the default on a fresh instance.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, fontTheme});
            return;
        }
        this.fontTheme = fontTheme;
    }

    public void setFontTheme(@StyleRes int fontTheme, @StyleRes int fontThemeTranslucent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, fontTheme, fontThemeTranslucent});
            return;
        }
        this.fontTheme = fontTheme;
        this.fontThemeTranslucent = fontThemeTranslucent;
    }

    private FontThemeManager() {
    }

    /**
     * The JVM initializes this nested class on first access, so the instance is created lazily the
     * first time getInstance reaches it.
     */
    private static class Holder {
        private final static FontThemeManager INSTANCE = new FontThemeManager();
    }

    public static FontThemeManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (FontThemeManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    public int getFontTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.fontTheme;
    }

    public int getFontThemeTranslucent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.fontThemeTranslucent;
    }


}
