/*
 * Keeps one process-wide choice of dialog alignment in a singleton created lazily through a holder
 * class, which any caller can read or change through the getter and setter.
 */
package me.ele.im.base;

/**
 * 对话框对齐配置类，单例
 */
public class PhraseAlignManager {

    private static class Holder {
        private static final PhraseAlignManager INSTANCE = new PhraseAlignManager();
    }

    public static PhraseAlignManager getInstance() {
        return PhraseAlignManager.Holder.INSTANCE;
    }

    private PhraseAlignManager() {
    }

    public enum PhraseAlignType {
        CENTER(1, "居中对齐"),
        LEFT(2, "左对齐");

        public int type;
        public String desc;

        PhraseAlignType(int type, String desc) {
            this.type = type;
            this.desc = desc;
        }
    }

    /**
     * Starts as CENTER; the setter stores whatever it is given, including null, with no
     * synchronization.
     */
    private PhraseAlignType phraseAlignType = PhraseAlignType.CENTER;

    public PhraseAlignType getPhraseAlignType() {
        return phraseAlignType;
    }

    public void setPhraseAlignType(PhraseAlignType phraseAlignType) {
        this.phraseAlignType = phraseAlignType;
    }
}
