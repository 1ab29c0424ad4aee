/*
 * Keeps the chat phrase panel's list of user phrases in step with a server and hands tapped
 * phrases to the sender. setup builds the panel from intent extras, shows the phrases already
 * held, then asks phraseCallback to download the user's phrases into loadResultCallBack. After a
 * download, phrases stored only on the device are sent once through batchAddPhrase, and the
 * server's reply replaces the shared PhraseDataMananger data. Each refresh redraws the panel as
 * the PhraseDataMananger phrases followed by the fixed phrases from the intent. UISP's upload
 * flag, shared with other code, decides whether the device-only phrases still need sending.
 */
package me.ele.im.uikit.phrase;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.material.EIMMaterialLoader;
import me.ele.im.base.phrase.EIMOperatePhraseCallback;
import me.ele.im.base.phrase.EIMPhraseResultCallBack;
import me.ele.im.base.phrase.Phrase;
import me.ele.im.base.phrase.requestbody.BasePhraseBody;
import me.ele.im.base.phrase.requestbody.BatchAddPhraseBody;
import me.ele.im.base.phrase.requestbody.QueryPhraseBody;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.limoo.utils.ClickUtils;
import me.ele.im.uikit.db.UISP;

public class PhrasePanelControllerEx implements PhrasePanel.Listener, IPhrasePanelController {

    /**
     * Receives every phrase tap that gets past the click throttle in onPhraseClick.
     */
    private final OnSendPhraseListener listener;
    private OnEditPhraseListener editListener;
    /**
     * May be null: then nothing is downloaded or uploaded, and the panel shows only what setup put
     * there.
     */
    private EIMOperatePhraseCallback phraseCallback;
    private PhrasePanel phrasePanel;
    private Context mContext;
    private PhraseStore phraseStore;
    /**
     * Read from the intent in setup (0 when absent) and passed to PhraseStore as its capacity.
     */
    private int maxCount;

    /**
     * Phrases from the intent's fixed-phrases extra, built with key 0 and flag false. They are
     * always appended after the PhraseDataMananger phrases. Stays null until setup runs.
     */
    private List<Phrase> fixedPhrases;

    /**
     * Handles the download reply. When the reply does not parse, nothing else happens. A reply
     * without a usable, non-empty userTextList still triggers upLoadLocal, so device-only phrases
     * are offered even when the server has none.
     */
    private EIMPhraseResultCallBack loadResultCallBack = new EIMPhraseResultCallBack() {
        @Override
        public void onSuccess(Object message) {
            JSONObject json = BasePhraseBody.parseJSON(message);
            if (json == null) return;
            if (!json.containsKey("userTextList")) {
                upLoadLocal(mContext);
                return;
            }
            Object jsonArr = json.get("userTextList");
            if (jsonArr == null || !(jsonArr instanceof JSONArray)) {
                upLoadLocal(mContext);
                return;
            }
            JSONArray array = (JSONArray) jsonArr;
            if (array.size() == 0) {
                upLoadLocal(mContext);
                return;
            }
            try {
                List<Phrase> addList = new ArrayList<>();
                // Entries whose key parses to -1 or whose text is empty are dropped. A non-object
                // entry throws ClassCastException, which the catch below absorbs, so nothing from
                // that reply is added.
                for (int i = 0, size = array.size(); i < size; i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    long key = BasePhraseBody.parseLongFromJSON(jsonObject);
                    String value = BasePhraseBody.parseStringFromJSON(jsonObject);
                    if (key != -1 && !TextUtils.isEmpty(value)) {
                        addList.add(new Phrase(key, value, true));
                    }
                }
                // addData is used here, while batchAddPhrase's reply uses resetData. A download
                // therefore adds to what setup loaded, and a completed upload replaces it with the
                // server's list.
                PhraseDataMananger.INT().addData(addList);
                refreshList();
                upLoadLocal(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(int code, String error) {

        }
    };

    public PhrasePanelControllerEx(OnSendPhraseListener listener, OnEditPhraseListener editListener, EIMOperatePhraseCallback callback) {
        this.listener = listener;
        this.editListener = editListener;
        this.phraseCallback = callback;
    }


    /**
     * Sends the given texts in one request. The server's "contents" reply becomes the whole
     * PhraseDataMananger list. The upload flag is set only when that reply holds a list of
     * contents, even if every entry is then dropped. If the reply has no usable list, the flag
     * stays unset, so the next download sends the device-only phrases again.
     */
    private void batchAddPhrase(final Context context, List<String> phrases) {
        if (phrases == null || phrases.size() == 0) return;
        if (phraseCallback == null) return;
        BatchAddPhraseBody body = BatchAddPhraseBody.createBody(context, phrases);
        phraseCallback.onBatchAddPhrase(context, body, new EIMPhraseResultCallBack() {
            @Override
            public void onSuccess(Object message) {
                JSONObject json = BasePhraseBody.parseJSON(message);
                if (json == null) return;
                if (!json.containsKey("contents")) {
                    return;
                }
                Object jsonArr = json.get("contents");
                if (jsonArr == null || !(jsonArr instanceof JSONArray)) return;
                JSONArray array = (JSONArray) jsonArr;
                if (array.size() == 0) return;
                try {
                    List<Phrase> addList = new ArrayList<>();
                    for (int i = 0, size = array.size(); i < size; i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        long key = BasePhraseBody.parseLongFromJSON(jsonObject);
                        String value = BasePhraseBody.parseStringFromJSON(jsonObject);
                        if (key != -1 && !TextUtils.isEmpty(value)) {
                            addList.add(new Phrase(key, value, true));
                        }
                    }
                    PhraseDataMananger.INT().resetData(addList);
                    refreshList();
                    UISP.setUpLoadPhrase(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }


    /**
     * Posts to the panel, so the rebuild runs on the panel's UI thread even when a network
     * callback calls it from elsewhere. It does nothing before setup has created the panel.
     */
    private void refreshList() {
        if (phrasePanel == null) return;
        phrasePanel.post(new Runnable() {
            @Override
            public void run() {
                List<Phrase> allPhrases = new ArrayList<>();
                allPhrases.addAll(PhraseDataMananger.INT().get());
                allPhrases.addAll(fixedPhrases);
                // A cloned list is handed over, so the panel never holds PhraseDataMananger's own
                // list.
                phrasePanel.setPhrases(PhraseDataMananger.cloneList(allPhrases));
                phrasePanel.showFirstLine();
            }
        });
    }


    // Uploads the locally stored phrases once, unless that was already done.
    private void upLoadLocal(Context context) {
        // UISP.setUpLoadPhrase(true) only runs in batchAddPhrase's success path. Two calls made
        // before that reply arrives can therefore both send.
        if (phraseCallback == null) return;
        if (!UISP.isUpLoad()) {
            List<String> localPhrases = getLocalPhrase();
            if (localPhrases == null || localPhrases.size() == 0) return;
            batchAddPhrase(context, localPhrases);
        }
    }


    /**
     * Returns the texts of the phrases in phraseStore, skipping null phrases and empty messages.
     * It needs setup to have created phraseStore first.
     */
    private List<String> getLocalPhrase() {
        List<Phrase> phrases = phraseStore.get();
        List<String> strings = new ArrayList<>();
        if (phrases == null || phrases.size() == 0) {
            return strings;
        }
        for (Phrase phrase : phrases) {
            if (phrase != null && !TextUtils.isEmpty(phrase.message)) {
                strings.add(phrase.message);
            }
        }
        return strings;
    }

    /**
     * These three methods report a click or exposure event through EIMUTManager, anchored to
     * phrasePanel, with the map from EIMUTManager.getCurCidDataMap() as extra data.
     */
    @Override
    public void UTClickEditPhrases() {
        Map<String, String> extraMap = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackClickEvent(phrasePanel,
                "IM",
                "Click_IM_Edit_Phrase",
                String.format("%s.%s.%s", "bx24059", "cx81731", "dx76611"),
                extraMap);
    }

    @Override
    public void UTExposureEditPhrases() {
        Map<String, String> extraMap = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(phrasePanel,
                "IM",
                "Exposure_IM_Edit_Phrase",
                String.format("%s.%s.%s", "bx24059", "cx94131", "1"),
                extraMap);
    }

    @Override
    public void UTExposurePhrases() {
        Map<String, String> extraMap = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(phrasePanel,
                "IM",
                "Exposure_IM_Phrase",
                String.format("%s.%s.%s", "bx24059", "cx81731", "dx76435"),
                extraMap);
    }

    @Override
    public void attach(FrameLayout parent) {
        if (phrasePanel != null) {
            phrasePanel.attachToParent(parent);
        }
    }

    public void detach() {
        if (phrasePanel != null) {
            phrasePanel.detachFromParent();
        }
    }

    @Override
    public ArrayList<String> getFixPhrase() {
        if (fixedPhrases == null) return null;
        ArrayList<String> strings = new ArrayList<>();
        for (Phrase p : fixedPhrases) {
            strings.add(p.message);
        }
        return strings;
    }

    @Override
    public void onEditPhraseClick() {
        if (editListener != null) {
            editListener.onEditPhrase();
        }
    }

    @Override
    public void onPhraseClick(String phrase, int from) {
        // ClickUtils.isAllowClick throttles taps. A tap that comes too soon after the last one is
        // only logged and never reaches the listener.
        if (ClickUtils.isAllowClick()) {
            this.listener.onSendPhrase(phrase, from);
        } else {
            EIMLogUtil.i("limoo", "[onPhraseClick] too quickly");
        }
    }

    @Override
    public void setup(Context context, Intent intent, EIMMaterialLoader imRequester) {
        // Only the first call has any effect, because the panel field is set further down.
        if (phrasePanel != null) return;
        this.mContext = context;
        this.fixedPhrases = new ArrayList<>();
        ArrayList<String> fixedPhrases = intent.getStringArrayListExtra("me.ele.im.extra.FIXED_PHRASES");
        if (fixedPhrases != null) {
            for (String m : fixedPhrases) {
                this.fixedPhrases.add(new Phrase(0, m, false));
            }
        }
        maxCount = intent.getIntExtra("me.ele.im.extra.CUSTOM_PHRASES_COUNT", 0);
        phraseStore = new PhraseStore(context, this.maxCount);
        this.phrasePanel = new PhrasePanel(context);
        this.phrasePanel.setListener(this);

        final List<Phrase> list = new ArrayList<>();
        boolean isUp = UISP.isUpLoad();
        // Until an upload has completed, the phrases PhraseStore.getZeroKey returns are shown.
        // They are also put into PhraseDataMananger, so a later refresh keeps them until a
        // completed upload replaces them.
        if (!isUp) {
            List<Phrase> phrases = phraseStore.getZeroKey();
            list.addAll(phrases);
            PhraseDataMananger.INT().addData(phrases);
        }
        list.addAll(this.fixedPhrases);
        this.phrasePanel.setPhrases(list);

        // The download reply runs loadResultCallBack, which may refresh the list built here and
        // may start the one-time upload.
        if (phraseCallback != null) {
            QueryPhraseBody body = QueryPhraseBody.createBody(context);
            phraseCallback.onDonwLoadPhrase(context, body, loadResultCallBack);
        }

    }

    @Override
    public void onPhraseDeleted(Phrase phrase) {

    }

    @Override
    public void onPhraseUpdated(Phrase phrase) {

    }

    /**
     * Does the same rebuild as refreshList but is public, and needs setup to have created the
     * panel.
     */
    @Override
    public void refreshPhrase() {
        phrasePanel.post(new Runnable() {
            @Override
            public void run() {
                List<Phrase> allPhrases = new ArrayList<>();
                allPhrases.addAll(PhraseDataMananger.INT().get());
                allPhrases.addAll(fixedPhrases);
                phrasePanel.setPhrases(PhraseDataMananger.cloneList(allPhrases));
                phrasePanel.showFirstLine();
            }
        });

    }

    public void requestLayout() {
        phrasePanel.requestLayout();
    }
}
