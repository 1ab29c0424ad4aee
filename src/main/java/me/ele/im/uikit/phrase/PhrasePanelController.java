/*
 * Drives a phrase panel: it builds the panel and a phrase store in setup, shows the store's custom
 * phrases followed by a fixed phrase list, and forwards panel events to the send and edit
 * listeners. The fixed list comes from the material service when a remote switch is on and a
 * loader is given, otherwise from a string list in the launching intent. The service answer
 * arrives through a callback, so the fixed list may be replaced after setup returns. phraseStore
 * and phrasePanel stay null until setup, so the event and refresh methods rely on setup having run
 * first.
 */
package me.ele.im.uikit.phrase;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.material.EIMMaterialCallBack;
import me.ele.im.base.material.EIMMaterialLoader;
import me.ele.im.base.material.MaterialData;
import me.ele.im.base.material.RequestMaterialBody;
import me.ele.im.base.phrase.Phrase;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.limoo.utils.ClickUtils;

public class PhrasePanelController implements PhrasePanel.Listener, IPhrasePanelController {

    private PhraseStore phraseStore;
    private PhrasePanel phrasePanel;
    private final OnSendPhraseListener listener;
    private OnEditPhraseListener editListener;
    /**
     * Starts empty and is replaced as a whole list by setup or the material callback, never edited
     * in place.
     */
    private List<Phrase> fixedPhrases = new ArrayList<>();
    /**
     * Read from the intent in setup with a default of 0, and handed to PhraseStore as its size
     * setting.
     */
    private int maxCount;

    public PhrasePanelController(final OnSendPhraseListener listener, OnEditPhraseListener editListener) {
        this.listener = listener;
        this.editListener = editListener;
    }

    /**
     * A null intent gives an empty list; a missing extra gives a null string list, which
     * parseDataFromList also turns into an empty list.
     */
    private List<Phrase> getLocalData(Intent intent) {
        if (intent == null) {
            return new ArrayList<>();
        }
        List<String> phraseStringList =
                intent.getStringArrayListExtra("me.ele.im.extra.FIXED_PHRASES");
        return parseDataFromList(phraseStringList);
    }

    /**
     * Each object is serialized back to a JSON string so MaterialData.parse can read it; null
     * objects, unparsable entries, empty text and entries that are not phrases are all skipped.
     * Every kept phrase gets id 0 and a false flag.
     */
    private List<Phrase> parseDataFromJSON(List<JSONObject> list) {
        List<Phrase> result = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return result;
        }
        for (JSONObject object : list) {
            if (object == null) {
                continue;
            }
            MaterialData data = MaterialData.parse(object.toJSONString());
            if (data == null) {
                continue;
            }
            if (TextUtils.isEmpty(data.data)) {
                continue;
            }
            if (data.isPhrase()) {
                result.add(new Phrase(0, data.data, false));
            }
        }
        return result;
    }

    /**
     * Strings are wrapped as they are, so null or empty entries from the intent are kept here and
     * only filtered later by getFixedPhrase.
     */
    private List<Phrase> parseDataFromList(List<String> list) {
        List<Phrase> result = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            return result;
        }
        for (String s : list) {
            result.add(new Phrase(0, s, false));
        }
        return result;
    }

    /**
     * Rebuilds the whole list on each call, with custom store phrases first and fixed phrases
     * after them, so every change to either source must call this to reach the panel.
     */
    private void updateData() {
        List<Phrase> phrases = new ArrayList<>();
        phrases.addAll(phraseStore.get());
        phrases.addAll(fixedPhrases);
        phrasePanel.setPhrases(phrases);
    }

    /**
     * The tracking methods report against the panel view with the current conversation's data map
     * and fixed identifier strings.
     */
    @Override
    public void UTClickEditPhrases() {

        Map<String, String> curCidDataMap = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackClickEvent(phrasePanel, "IM",
                "Click_IM_Edit_Phrase",
                String.format("%s.%s.%s", "bx24059", "cx81731", "dx76611"),
                curCidDataMap);
    }

    @Override
    public void UTExposureEditPhrases() {
        Map<String, String> curCidDataMap = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(phrasePanel, "IM",
                "Exposure_IM_Edit_Phrase",
                String.format("%s.%s.%s", "bx24059", "cx94131", "1"),
                curCidDataMap);
    }

    @Override
    public void UTExposurePhrases() {
        Map<String, String> curCidDataMap = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(phrasePanel, "IM",
                "Exposure_IM_Phrase",
                String.format("%s.%s.%s", "bx24059", "cx81731", "dx76435"),
                curCidDataMap);
    }

    @Override
    public void attach(FrameLayout parentView) {
        if (phrasePanel == null) {
            return;
        }
        phrasePanel.attachToParent(parentView);
    }

    public void detach() {
        if (phrasePanel == null) {
            return;
        }
        phrasePanel.detachFromParent();
    }

    /**
     * Unlike getFixedPhrase, this returns null when the list field is null and does not filter out
     * empty messages.
     */
    @Override
    public ArrayList<String> getFixPhrase() {
        if (fixedPhrases == null) {
            return null;
        }
        ArrayList<String> results = new ArrayList<>();
        for (Phrase phrase : fixedPhrases) {
            results.add(phrase.message);
        }
        return results;
    }

    /**
     * Returns an empty list rather than null, and keeps only non-null phrases with non-empty text.
     */
    public ArrayList<String> getFixedPhrase() {
        if (fixedPhrases == null || fixedPhrases.size() == 0) {
            return new ArrayList<>();
        }
        ArrayList<String> results = new ArrayList<>();
        for (Phrase phrase : fixedPhrases) {
            if (phrase == null) {
                continue;
            }
            if (TextUtils.isEmpty(phrase.message)) {
                continue;
            }
            results.add(phrase.message);
        }
        return results;
    }

    @Override
    public void onEditPhraseClick() {
        if (editListener != null) {
            editListener.onEditPhrase();
        }
    }

    @Override
    public void onPhraseClick(String phrase, int location) {
        // ClickUtils throttles rapid taps; a rejected click is only logged, so no phrase is sent
        // for it.
        if (ClickUtils.isAllowClick()) {
            listener.onSendPhrase(phrase, location);
        } else {
            EIMLogUtil.i("limoo", "[onPhraseClick] too quickly");
        }
    }

    @Override
    public void onPhraseDeleted(Phrase phrase) {
        // The store changes first so that updateData reads the new contents.
        phraseStore.delete(phrase);
        updateData();
    }

    @Override
    public void onPhraseUpdated(Phrase phrase) {
        phraseStore.update(phrase);
        updateData();
    }

    @Override
    public void setup(Context context, final Intent config, EIMMaterialLoader materialLoader) {

        // A second call is ignored, so the first intent's count, conversation id and fixed phrases
        // stay in effect.
        if (phrasePanel != null) {
            return;
        }
        maxCount = config.getIntExtra("me.ele.im.extra.CUSTOM_PHRASES_COUNT", 0);
        phraseStore = new PhraseStore(context, maxCount);
        phrasePanel = new PhrasePanel(context);
        phrasePanel.setListener(this);

        final String cid = config.getStringExtra("me.ele.im.extra.CONVERSATION_ID");

        // Fixed phrases come from the material service when enabled, falling back to the intent's list
        if (isUsedNetData() && materialLoader != null) {
            String scene = config.getStringExtra("me.ele.im.extra.SCENE");
            String industry = config.getStringExtra("me.ele.im.extra.INDUSTRY_TYPE");
            // The request asks for materials of type USEFUL_TEXT for this industry, scene and
            // conversation.
            materialLoader.load("mtop.alsc.impaas.queryMaterialListWithRule",
                    RequestMaterialBody.createBody(context, "USEFUL_TEXT", industry,
                            scene, cid), new EIMMaterialCallBack() {

                        @Override
                        public void onSuccess(List<JSONObject> list) {
                            // If the service returns only non-phrase or empty entries, for example
                            // two records with blank text, the parsed list is empty and the
                            // intent's list is used instead.
                            fixedPhrases = parseDataFromJSON(list);
                            if (fixedPhrases == null || fixedPhrases.size() == 0) {
                                fixedPhrases = getLocalData(config);
                            }
                            updateData();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // Any failure code falls back to the intent's list, so the panel still
                            // shows fixed phrases.
                            fixedPhrases = getLocalData(config);
                            updateData();
                        }
                    });
        } else {
            // Without the switch or a loader the fixed list is set and shown at once, before setup
            // returns.
            fixedPhrases = getLocalData(config);
            updateData();
        }
    }

    private boolean isUsedNetData() {
        // The fix_phrase_switch value decides whether setup queries the material service.
        return LimooSwitchManager.getInstance().getSwitchValue("fix_phrase_switch");
    }

    @Override
    public void refreshPhrase() {
        // Re-reads the store, for example after phrases were edited elsewhere, and keeps the
        // current fixed list.
        updateData();
    }

    public void requestLayout() {
        phrasePanel.requestLayout();
    }
}
