/*
 * Keeps one process-wide, ordered list of Phrase objects that callers add to, remove from, edit
 * and read. INT() returns the shared instance, and get() exposes the list as a read-only live
 * view. Removal and both update methods find their target by getIndex, which matches on message
 * text. Each method first asks InstrumentAPI whether $surgeonFlag supports its string key; if so,
 * the call and its arguments go to surgeon$dispatch, and its result replaces the normal body.
 */
package me.ele.im.uikit.phrase;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.im.base.phrase.Phrase;

public class PhraseDataMananger {

    /**
     * A copy-on-write list gives each iteration a snapshot, so readers iterating get() do not fail
     * while another thread adds or removes entries.
     */
    private final CopyOnWriteArrayList<Phrase> mPhrases = new CopyOnWriteArrayList<>();
    /**
     * This is a view over mPhrases rather than a copy, so it shows later changes while blocking
     * callers from changing the list through it.
     */
    private final List<Phrase> unmodifiablePhrases = Collections.unmodifiableList(mPhrases);

    /**
     * INSTANCE is created when Holder is first touched, which happens only in INT(), so
     * construction is lazy and the JVM makes it happen once.
     */
    public static class Holder {
        private static final PhraseDataMananger INSTANCE = new PhraseDataMananger();
    }

    /**
     * Returns a new list of new Phrase objects built by the copy constructor; a null or empty
     * input gives an empty list, never null.
     */
    public static List<Phrase> cloneList(List<Phrase> list) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (List<Phrase>) $surgeonFlag.surgeon$dispatch("1", new Object[]{list});
        }

        List<Phrase> clonedList = new ArrayList<>();

        if (list == null || list.size() == 0) {
            return clonedList;
        }

        for (Phrase phrase : list) {
            Phrase clonedPhrase = new Phrase(phrase);
            clonedList.add(clonedPhrase);
        }

        return clonedList;
    }

    /**
     * Returns the first position whose non-empty message equals the given phrase's message,
     * skipping null slots, or -1 when there is no match or no usable message.
     */
    private int getIndex(Phrase phrase) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, phrase});
        }


        int index = -1;
        if (mPhrases == null
                || mPhrases.size() == 0
                || phrase == null
                || TextUtils.isEmpty(phrase.message)) {
            return index;
        }

        int size = mPhrases.size();
        for (int i = 0; i < size; i++) {
            if (mPhrases.get(i) == null) {
                continue;
            }
            Phrase temp = mPhrases.get(i);
            if (!TextUtils.isEmpty(temp.message)
                    && temp.message.equals(phrase.message)) {
                index = i;
                break;
            }
        }

        return index;
    }

    public void addData(List<Phrase> list) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, list});
            return;
        }



        if (list == null || list.size() == 0) {
            return;
        }

        mPhrases.addAll(list);
    }

    /**
     * Removes only the first entry whose message matches; a phrase with an empty message removes
     * nothing.
     */
    public void deleData(Phrase phrase) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, phrase});
            return;
        }


        int index = getIndex(phrase);
        if (index == -1) {
            return;
        }

        mPhrases.remove(index);
    }

    /**
     * Copies ids from the incoming phrases onto stored phrases with the same message, leaving
     * order and count unchanged; for example, a stored "ok" with id 0 and an incoming "ok" with id
     * 42 leaves the stored "ok" with id 42.
     */
    public void resetData(List<Phrase> list) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, list});
            return;
        }


        for (Phrase phrase : list) {
            int index = getIndex(phrase);
            if (index == -1) {
                continue;
            }

            Phrase temp = mPhrases.get(index);
            temp.id = phrase.id;
        }
    }

    /**
     * The stored element is located by oldPhrase's message and then given newPhrase through set,
     * so the list slot keeps the same object.
     */
    public void updateData(Phrase oldPhrase, Phrase newPhrase) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, oldPhrase, newPhrase});
            return;
        }


        int index = getIndex(oldPhrase);
        if (index == -1) {
            return;
        }

        Phrase temp = mPhrases.get(index);
        temp.set(newPhrase);
    }

    private static transient ISurgeon $surgeonFlag;
    public static PhraseDataMananger INT() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (PhraseDataMananger) $surgeonFlag.surgeon$dispatch("2", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    public void addDataAtFirst(Phrase phrase) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, phrase});
            return;
        }
        mPhrases.add(0, phrase);
    }

    public void clear() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        mPhrases.clear();
    }

    /**
     * Callers cannot change the list through this view, but they can still change the Phrase
     * objects inside it.
     */
    public List<Phrase> get() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return unmodifiablePhrases;
    }
}
