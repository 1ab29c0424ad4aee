/*
 * A screen that lists the user's stored phrases followed by fixed phrases taken from the launching
 * intent, and lets the user add, edit or delete the stored ones. onCreate reads the cap and the
 * fixed list from the intent, builds a PhraseStore and fills PhrasesAdapter. Each change made
 * through AddPhraseDialog or the delete confirmation writes to the store, after which refreshData
 * rebuilds the list from it. Adding is gated by checkCount against the cap. Leaving by the back
 * key, the back button or the complete button ends with RESULT_OK and an empty intent, while
 * UTEditPhrase reports exposures and clicks along the way.
 */
package me.ele.im.uikit.phrase;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.im.base.phrase.Phrase;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.uikit.internal.DebouncingOnClickListener;

public class EditPhraseActivity extends AppCompatActivity implements View.OnClickListener {

    private static transient ISurgeon $surgeonFlag;
    /**
     * 固定常用语，不可编辑，不可删除
     */
    public final static String DEFAULT_FIXED_PHRASES = "default_fixed_phrase";
    /**
     * View types for PhrasesAdapter: fixed rows, editable stored rows, and an add row placed after
     * the list.
     */
    private static final int TYPE_PHRASE = 0;
    private static final int TYPE_PHRASE_EDITABLE = 1;
    private static final int TYPE_PHRASE_ADD = 2;

    /**
     * Source of the user's own phrases; its size is what checkCount compares with mMaxCount.
     */
    private PhraseStore phraseStore;
    /**
     * Filled once in onCreate from the intent extra and never written to the store, so these
     * phrases are neither counted against the cap nor deletable here.
     */
    private List<Phrase> fixedPhrases = new ArrayList<Phrase>();

    private PhrasesAdapter mPhrasesAdapter;
    /**
     * Cap on stored phrases, read from the intent; with the default of 0 the add button only ever
     * shows the limit toast.
     */
    private int mMaxCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.im_activity_edit_phrase);
        final RecyclerView phrasesList = (RecyclerView) findViewById(ViewIds.phrases_list);
        phrasesList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A missing extra gives 0, which checkCount turns into "cannot add".
        mMaxCount = getIntent().getIntExtra("me.ele.im.extra.CUSTOM_PHRASES_COUNT", 0);
        phraseStore = new PhraseStore(this, mMaxCount);
        ArrayList<String> fixedPhrase = getIntent().getStringArrayListExtra(DEFAULT_FIXED_PHRASES);
        if (fixedPhrase != null) {
            // Each fixed value becomes a Phrase with id 0 and false as its third argument, unlike
            // the true that AddPhraseDialog passes for user phrases.
            for (String value : fixedPhrase) {
                fixedPhrases.add(new Phrase(0, value, false));
            }
        }
        List<Phrase> allPhrases = getAllPhrases();
        mPhrasesAdapter = new PhrasesAdapter();
        mPhrasesAdapter.setData(allPhrases);
        phrasesList.setAdapter(mPhrasesAdapter);

        View addView = findViewById(ViewIds.tv_add);
        addView.setOnClickListener(this);
        // All three exposure events are reported against addView.
        UTEditPhrase(addView, "dx94251", "Exposure_IM_Edit_Phrase_Add", false);
        findViewById(ViewIds.tv_left_back).setOnClickListener(this);
        UTEditPhrase(addView, "dx94227", "Exposure_IM_Edit_Phrase_Back", false);
        findViewById(ViewIds.tv_complete).setOnClickListener(this);
        UTEditPhrase(addView, "dx94235", "Exposure_IM_Edit_Phrase_Complete", false);
    }


    /**
     * Sends a tracking event whose SPM string is built from three parts, e.g. spmD "dx94251" gives
     * "bx24059.cx94131.dx94251", together with the map from EIMUTManager.getCurCidDataMap.
     * isClickOrExposure set to true records a click; false records an exposure.
     */
    private void UTEditPhrase(View v, String spmD, String ctrlName, boolean isClickOrExposure) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, v, spmD, ctrlName, isClickOrExposure});
            return;
        }
        Map<String, String> properties = EIMUTManager.getCurCidDataMap();
        if (isClickOrExposure) {
            EIMUTManager.getInstance().trackClickEvent(v, "IM", ctrlName, String.format("%s.%s.%s", "bx24059", "cx94131", spmD),
                    properties);
        } else {
            EIMUTManager.getInstance().trackExposureView(v, "IM", ctrlName,
                    String.format("%s.%s.%s", "bx24059", "cx94131", spmD),
                    properties);
        }
    }

    /**
     * Only stored phrases count toward the cap, and a null or empty store list counts as 0. With
     * mMaxCount 5 and five stored phrases, 5 < 5 is false and adding is refused.
     */
    private boolean checkCount() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        if (phraseStore == null) {
            return false;
        }
        List<Phrase> len = phraseStore.get();
        int size = 0;
        if (len != null && !len.isEmpty()) {
            size = len.size();
        }
        return size < mMaxCount;
    }

    /**
     * The back key finishes with RESULT_OK, just like the back and complete buttons; other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, keyCode, event});
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stored phrases come first and fixed phrases after them. A fresh list is built on each call,
     * so the adapter can keep it as its own.
     */
    private List<Phrase> getAllPhrases() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (List<Phrase>) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        List<Phrase> phrases = new ArrayList<>();
        phrases.addAll(phraseStore.get());
        phrases.addAll(fixedPhrases);
        return phrases;
    }

    /**
     * Called after every store write so the list shows the new state; the whole list is rebound at
     * once rather than compared row by row.
     */
    private void refreshData() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        List<Phrase> all = getAllPhrases();
        if (mPhrasesAdapter == null) {
            mPhrasesAdapter = new PhrasesAdapter();
        }
        mPhrasesAdapter.setData(all);
        mPhrasesAdapter.notifyDataSetChanged();
    }

    /**
     * Asks before deleting: only the positive button removes the phrase from the store and
     * refreshes the list. The cancel click, the confirm click and the alert's exposure are each
     * tracked.
     */
    private void showAlterMessage(final View view, final Phrase phrase) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, view, phrase});
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定删除该常用语吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        UTEditPhrase(view, "dx94283_2", "Click_IM_Edit_Phrase_Del_Cancel", true);
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        phraseStore.delete(phrase);
                        refreshData();
                        UTEditPhrase(view, "dx94283_1", "Click_IM_Edit_Phrase_Del_OK", true);
                    }
                }).show();
        UTEditPhrase(view, "dx94283", "Exposure_IM_Edit_Phrase_Del_Alter", false);
    }

    /**
     * A null argument opens an empty dialog for a new phrase; a non-null phrase is loaded for
     * editing, and AddPhraseDialog keeps its id. The listener fires only on a confirmed change,
     * writing it through phraseStore.update and then refreshing the list.
     */
    private void showDialog(Phrase message) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, message});
            return;
        }
        AddPhraseDialog dialog = new AddPhraseDialog(this);
        if (message != null) {
            dialog.setPhrase(message);
        }
        dialog.setOnPhraseUpdatedListener(new AddPhraseDialog.OnPhraseUpdatedListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onPhraseUpdated(Phrase newPhrase) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, newPhrase});
                    return;
                }
                if (phraseStore != null) {
                    phraseStore.update(newPhrase);
                }
                refreshData();
            }
        });
        dialog.show();
    }

    /**
     * Holds the displayed phrases in mPhrases and picks a row type for each position.
     */
    public class PhrasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static transient ISurgeon $surgeonFlag;
        private List<Phrase> mPhrases = new ArrayList<>();
        /**
         * Adds one extra row to the count when true; it starts false and nothing shown here sets
         * it.
         */
        private boolean addMore = false;

        /**
         * The phrase count plus one if addMore is set, e.g. 4 phrases with addMore false give 4.
         */
        @Override
        public int getItemCount() {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                return (int) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            }
            int size = 0;
            if (addMore) {
                size++;
            }
            if (mPhrases != null) {
                size += mPhrases.size();
            }
            return size;
        }

        /**
         * Positions inside mPhrases are typed by the phrase's editable flag; any position past the
         * list is the add row.
         */
        @Override
        public int getItemViewType(int position) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (int) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, position});
            }
            if (position < mPhrases.size()) {
                Phrase current = mPhrases.get(position);
                if (current.editable) {
                    return TYPE_PHRASE_EDITABLE;
                } else {
                    return TYPE_PHRASE;
                }
            }
            return TYPE_PHRASE_ADD;
        }

        /**
         * Each type gets its holder from PhrasePanel; an unknown type returns null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (RecyclerView.ViewHolder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, parent, viewType});
            }
            switch (viewType) {
                case TYPE_PHRASE:
                    return PhrasePanel.PhraseItemViewHolder.createEx(parent);
                case TYPE_PHRASE_EDITABLE:
                    return PhrasePanel.EditablePhraseItemViewHolder.createEx(parent);
                case TYPE_PHRASE_ADD:
                    return PhrasePanel.AddPhraseItemViewHolder.createEx(parent);
            }
            return null;
        }

        /**
         * Branches on the holder's class. The first two branches read mPhrases at this position,
         * so for them the position must lie within the list.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, holder, position});
                return;
            }
            if (holder instanceof PhrasePanel.PhraseItemViewHolder) {
                final Phrase phrase = mPhrases.get(position);
                ((PhrasePanel.PhraseItemViewHolder) holder).update(phrase);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View view) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        }
                    }
                });
            } else if (holder instanceof PhrasePanel.EditablePhraseItemViewHolder) {
                // Edit reopens AddPhraseDialog with this phrase and delete goes through the
                // confirmation alert; each choice is also tracked as a click.
                final Phrase phrase = mPhrases.get(position);
                ((PhrasePanel.EditablePhraseItemViewHolder) holder).updateEx(phrase, new PhrasePopupMenu.OnMenuSelectedListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onEditSelected() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        showDialog(phrase);
                        UTEditPhrase(holder.itemView, "dx94267", "Click_IM_Edit_Phrase_Edit", true);
                    }

                    @Override
                    public void onDeleteSelected() {
                        if (InstrumentAPI.support($surgeonFlag, "2")) {
                            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                            return;
                        }
                        showAlterMessage(holder.itemView, phrase);
                        UTEditPhrase(holder.itemView, "dx94259", "Click_IM_Edit_Phrase_Del", true);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View view) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        }
                    }
                });
                // Reported on every bind, so a row scrolled back into view is counted again.
                UTEditPhrase(holder.itemView, "dx94243", "Exposure_IM_Edit_Phrase_More", false);
            } else if (holder instanceof PhrasePanel.AddPhraseItemViewHolder) {
                holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void doClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        }
                    }
                });
            }
        }

        /**
         * Empties the current list, then, for non-empty input, keeps the caller's list object
         * itself rather than a copy; null or empty input leaves an empty list. getAllPhrases
         * builds a new list on each call, so clearing the old one does not empty the list being
         * passed in.
         */
        public void setData(List<Phrase> phrases) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, phrases});
                return;
            }
            mPhrases.clear();
            if (phrases == null || phrases.isEmpty()) {
                return;
            }
            mPhrases = phrases;
        }
    }

    /**
     * The add button opens the dialog only while under the cap, shows the limit toast otherwise,
     * and tracks the click either way. The back and complete buttons each track their own click,
     * then finish with RESULT_OK.
     */
    @Override
    public void onClick(View v) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, v});
            return;
        }
        int id = v.getId();
        if (id == ViewIds.tv_add) {
            if (checkCount()) {
                showDialog(null);
            } else {
                Toast.makeText(EditPhraseActivity.this, "最多只能添加" + mMaxCount + "条常用语", Toast.LENGTH_SHORT).show();
            }
            UTEditPhrase(v, "dx94251", "Click_IM_Edit_Phrase_Add", true);
        } else if (id == ViewIds.tv_left_back || id == ViewIds.tv_complete) {
            if (id == ViewIds.tv_left_back) {
                UTEditPhrase(v, "dx94227", "Click_IM_Edit_Phrase_Back", true);
            } else {
                UTEditPhrase(v, "dx94235", "Click_IM_Edit_Phrase_Complete", true);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
