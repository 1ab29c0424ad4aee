/*
 * Holds one process-wide list of word groups and, for a given text, returns the prompt of the
 * first group that has a word contained in that text. Groups are added with addDangerWord and
 * dropped with clear, while getPrompt only reads them.
 */
package me.ele.im.limoo.danger;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LIMDangerManager {

    /**
     * The nested holder class means the single instance is built only when getInstance first
     * touches it.
     */
    public static class Holder {
        private static final LIMDangerManager INSTANCE = new LIMDangerManager();
    }

    public static LIMDangerManager getInstance(){
        return LIMDangerManager.Holder.INSTANCE;
    }

    private List<DangerWordGroup> mlist = new ArrayList<>();

    public void addDangerWord(DangerWordGroup dangerword){
        mlist.add(dangerword);
    }

    public void clear(){
        mlist.clear();
    }

    /**
     * Returns an empty string for empty text or no groups, and null when nothing matches; matching
     * is plain substring containment. For example, with groups {words [a], prompt P1} and {words
     * [b], prompt P2}, the text "xb" skips the first group and returns P2.
     */
    public String getPrompt(String context){
        if (TextUtils.isEmpty(context))
            return "";
        if (mlist == null || mlist.size() == 0)
            return "";
        String prompt = null;
        for (DangerWordGroup dg:mlist){
            if (dg == null || dg.words == null || dg.words.size() == 0)
                continue;
            for (String word:dg.words){
                if (!TextUtils.isEmpty(word) && context.contains(word)){
                    prompt = dg.Prompt;
                    break;
                }
            }
            // A matching group with an empty prompt does not end the scan, so later groups are
            // still checked.
            if (!TextUtils.isEmpty(prompt))
                break;
        }
        return prompt;
    }



}
