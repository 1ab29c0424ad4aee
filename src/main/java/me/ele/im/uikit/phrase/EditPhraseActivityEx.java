/*
 * Lets the user view, add, edit and delete short reply phrases on a list screen. onCreate merges
 * the phrases held by PhraseDataMananger with fixed phrases passed in the launching intent. It
 * also loads an EIMOperatePhraseCallback by class name from intent extras. Add, edit and delete
 * requests go through that callback; on a successful reply the shared PhraseDataMananger data is
 * changed and the adapter is rebuilt from getAllPhrases. Loading and refresh steps are posted to
 * the UI thread so they work on whichever thread the callback replies. Every method first asks
 * InstrumentAPI whether its string key is supported for $surgeonFlag and, if so, hands the call to
 * surgeon$dispatch instead of running its own body.
 */
package me.ele.im.uikit.phrase;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.phrase.EIMOperatePhraseCallback;
import me.ele.im.base.phrase.EIMPhraseResultCallBack;
import me.ele.im.base.phrase.Phrase;
import me.ele.im.base.phrase.requestbody.AddPhraseBody;
import me.ele.im.base.phrase.requestbody.BasePhraseBody;
import me.ele.im.base.phrase.requestbody.DeletePhraseBody;
import me.ele.im.base.phrase.requestbody.UpdatePhraseBody;
import me.ele.im.uikit.EIMClassLoader;
import me.ele.im.uikit.internal.DebouncingOnClickListener;

public class EditPhraseActivityEx extends AppCompatActivity implements android.view.View.OnClickListener {
    /**
     * Consulted by every method of this class: when InstrumentAPI.support reports the method's key
     * for it, the method's own body is skipped and the dispatched result is used. Each nested
     * class has its own field of the same name, checked the same way.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder: 0 is a plain
     * read-only row, 1 is a row with an edit/delete menu, 2 is the add row placed after the last
     * phrase.
     */
    private static final int TYPE_PHRASE = 0;
    private static final int TYPE_PHRASE_EDITABLE = 1;
    private static final int TYPE_PHRASE_ADD = 2;
    /**
     * Filled once in onCreate from the FIXED_PHRASES extra, each entry with id 0 and not editable,
     * and appended after the managed phrases by getAllPhrases.
     */
    private List<Phrase> fixedPhrases = new ArrayList<>();
    private PhrasesAdapter mPhrasesAdapter;

    /**
     * Set in onCreate before loadPhraseCallback, because it is the loader used to resolve the
     * callback class.
     */
    protected EIMClassLoader classLoader;
    /**
     * Null when the callback class cannot be found or created; onAddPhrase, onUpdatePhrase and
     * onDelPhrase then only show a failure toast and send nothing.
     */
    protected EIMOperatePhraseCallback loadPhraseCallback;

    private ProgressBar mProgressBar;

    /**
     * Returns a new list on each call, with the managed phrases first and the fixed ones after
     * them, so fixed phrases sit at the end. Because the list is fresh, the clear in setData
     * empties only this copy and never the manager's own data.
     */
    private List<Phrase> getAllPhrases() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (List<Phrase>) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        List<Phrase> phraseList = new ArrayList<>();
        phraseList.addAll(PhraseDataMananger.INT().get());
        phraseList.addAll(fixedPhrases);
        return phraseList;
    }

    /**
     * Holds the merged phrase list and picks a row type for each position. Editable rows get a
     * menu whose choices call back into the activity's showDialog and showAlterMessage.
     */
    public class PhrasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static transient ISurgeon $surgeonFlag;
        private List<Phrase> mPhrases = new ArrayList<>();

        /**
         * When true, getItemCount adds one extra slot for the add row; it starts false, so only
         * the phrase rows are counted while it stays that way.
         */
        private boolean addMore = false;

        @Override
        public int getItemCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
            // Example: three phrases with addMore false give 3; with addMore true they give 4, and
            // index 3 becomes the add row.
            return (addMore ? 1 : 0) + ((mPhrases != null) ? mPhrases.size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this, position});
            }
            // Positions past the phrase list can only be the add row. A phrase needs both editable
            // set and a nonzero id to get the menu, so fixed phrases (id 0, not editable) stay
            // plain. For example, id 12 with editable set gives type 1.
            if (position < mPhrases.size()) {
                final Phrase phrase = mPhrases.get(position);
                if (phrase.editable && phrase.id != 0) {
                    return TYPE_PHRASE_EDITABLE;
                }
                return TYPE_PHRASE;
            }
            return TYPE_PHRASE_ADD;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, holder, position});
                return;
            }
            // The holder's class, not the position, decides how the row is bound, so it must match
            // what onCreateViewHolder built for that view type.
            if (holder instanceof PhrasePanel.PhraseItemViewHolder) {
                final Phrase phrase = mPhrases.get(position);
                ((PhrasePanel.PhraseItemViewHolder) holder).update(phrase);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }

                    }
                });
            } else if (holder instanceof PhrasePanel.EditablePhraseItemViewHolder) {
                final Phrase phrase = mPhrases.get(position);
                ((PhrasePanel.EditablePhraseItemViewHolder) holder).updateEx(phrase, new PhrasePopupMenu.OnMenuSelectedListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onEditSelected() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        showDialog(phrase);
                    }

                    @Override
                    public void onDeleteSelected() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this});
                            return;
                        }
                        //删除常用语
                        showAlterMessage(phrase);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }

                    }
                });
            } else if (holder instanceof PhrasePanel.AddPhraseItemViewHolder) {
                holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void doClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }

                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("2", new Object[]{this, parent, viewType});
            }
            // Maps each view type from getItemViewType to its PhrasePanel holder; any other value
            // yields null.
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
         * Clears the current list first, then adopts newData by reference only if it has items, so
         * a null or empty list leaves the adapter empty. Callers must notify afterwards, as
         * refreshData does; onCreate does not need to, because the adapter is attached only after
         * setData.
         */
        public void setData(List<Phrase> newData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, newData});
                return;
            }
            mPhrases.clear();
            if (newData != null && !newData.isEmpty()) {
                mPhrases = newData;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.im_activity_edit_phrase);
        RecyclerView listView = (RecyclerView) findViewById(ViewIds.phrases_list);
        mProgressBar = (ProgressBar) findViewById(ViewIds.loading_view);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Each string becomes a Phrase with id 0 and editable false, which getItemViewType shows
        // as a plain row; a missing extra leaves fixedPhrases empty.
        ArrayList<String> fixedPhraseList = getIntent().getStringArrayListExtra("me.ele.im.extra.FIXED_PHRASES");
        if (fixedPhraseList != null) {
            for (String message : fixedPhraseList) {
                fixedPhrases.add(new Phrase(0, message, false));
            }
        }
        Bundle customData = getIntent().getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
        // The loader must be created first, because setupLoadPhraseCallback uses it, together with
        // the CUSTOM_DATA bundle, to load the callback class.
        classLoader = setupClassLoader(getIntent());
        loadPhraseCallback = setupLoadPhraseCallback(getIntent(), customData, classLoader);
        // Runs after fixedPhrases is filled, so the first list already includes the fixed phrases
        // at its end.
        List<Phrase> data = getAllPhrases();
        mPhrasesAdapter = new PhrasesAdapter();
        mPhrasesAdapter.setData(data);
        listView.setAdapter(mPhrasesAdapter);
        // All three header buttons are handled by this activity's onClick.
        findViewById(ViewIds.tv_add).setOnClickListener(this);
        findViewById(ViewIds.tv_left_back).setOnClickListener(this);
        findViewById(ViewIds.tv_complete).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, keyCode, event});
        }
        // Back reports RESULT_OK with an empty Intent, the same as the back and complete buttons
        // in onClick, so the caller gets OK whether or not any phrase changed. Every other key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, v});
            return;
        }
        // Passing null makes showDialog open an empty dialog that adds a new phrase.
        int vid = v.getId();
        if (vid == ViewIds.tv_add) {
            showDialog(null);
        } else if (vid == ViewIds.tv_left_back || vid == ViewIds.tv_complete) {
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    /**
     * Creates the loader named by the CLASS_LOADER extra through its no-argument constructor. Any
     * failure, including a missing extra (Class.forName throws on null), falls back to a loader
     * that resolves names with Class.forName and returns null for an empty or null name.
     */
    private EIMClassLoader setupClassLoader(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (EIMClassLoader) surgeon.surgeon$dispatch("2", new Object[]{this, intent});
        }
        final String classLoaderClazz = intent.getStringExtra("me.ele.im.extra.CLASS_LOADER");
        try {
            return (EIMClassLoader) Class.forName(classLoaderClazz).newInstance();
        } catch (Exception e) {
            return new EIMClassLoader() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Class<?> loadClass(Bundle args, String clazz) throws Exception {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Class<?>) surgeon.surgeon$dispatch("1", new Object[]{this, args, clazz});
                    }
                    if (!TextUtils.isEmpty(clazz)) {
                        return Class.forName(clazz);
                    }
                    return null;
                }
            };
        }
    }

    /**
     * Asks the given loader for the class named by the LOAD_PHRASE_CALLBACK extra and creates it
     * with its no-argument constructor. Every exception is printed and swallowed, leaving null.
     * For example, with a missing extra the fallback loader returns null, calling newInstance on
     * that throws, and the result is null.
     */
    private EIMOperatePhraseCallback setupLoadPhraseCallback(Intent intent, Bundle args,
            EIMClassLoader messageClassLoader) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (EIMOperatePhraseCallback) surgeon.surgeon$dispatch("3", new Object[]{this, intent, args, messageClassLoader});
        }
        EIMOperatePhraseCallback loadPhraseCallback = null;
        String loadPhraseClazz;
        try {
            loadPhraseClazz = intent.getStringExtra("me.ele.im.extra.LOAD_PHRASE_CALLBACK");
            loadPhraseCallback = (EIMOperatePhraseCallback) messageClassLoader.loadClass(args, loadPhraseClazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadPhraseCallback;
    }

    private void showAlterMessage(final Phrase phrase) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, phrase});
            return;
        }

        // The negative button only closes the dialog; the positive one calls onDelPhrase for the
        // captured phrase.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定删除该常用语吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface, i});
                    return;
                }
                onDelPhrase(phrase);
            }
        });
        builder.show();
    }

    private void onDelPhrase(final Phrase item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, item});
            return;
        }
        // With no loaded callback nothing can be sent, so the deletion fails at once with a toast.
        if (loadPhraseCallback == null) {
            showToast("删除失败");
            return;
        }
        // The spinner is shown before the request and hidden first thing in both result paths, so
        // it never stays up after a reply.
        showLoading();
        DeletePhraseBody body = DeletePhraseBody.createBody(this, item.id);
        loadPhraseCallback.onDeletePhrase(this, body, new EIMPhraseResultCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Object t) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, t});
                    return;
                }
                hideLoading();
                // Only a reply that checkResult accepts removes the phrase from the shared manager
                // and refreshes the list. Otherwise the reply's error text, or the default failure
                // text, is shown and the list stays unchanged.
                if (BasePhraseBody.checkResult(t)) {
                    PhraseDataMananger.INT().deleData(item);
                    refreshData();
                } else {
                    showToast(BasePhraseBody.parseErrorMsg(t, "删除失败"));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, code, msg});
                    return;
                }
                hideLoading();
                showToast("删除失败");
            }
        });
    }

    //添加或编辑
    private void showDialog(Phrase phrase) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, phrase});
            return;
        }
        // A null phrase opens an empty dialog for adding, and a non-null one is prefilled for
        // editing. The listener decides by the captured oldPhrase, so add versus update is fixed
        // when the dialog opens, not by the edited result.
        AddPhraseDialog addPhraseDialog = new AddPhraseDialog(EditPhraseActivityEx.this);
        final Phrase oldPhrase = phrase;
        if (oldPhrase != null) {
            addPhraseDialog.setPhrase(oldPhrase);
        }
        addPhraseDialog.setOnPhraseUpdatedListener(new AddPhraseDialog.OnPhraseUpdatedListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onPhraseUpdated(Phrase phrase) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, phrase});
                    return;
                }
                if (oldPhrase == null) {
                    onAddPhrase(phrase);
                } else {
                    onUpdatePhrase(oldPhrase, phrase);
                }
            }
        });
        addPhraseDialog.show();
    }

    private void showToast(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, msg});
            return;
        }
        // A long, centered toast, used for every failure message in this activity.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //添加
    private void onAddPhrase(Phrase data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, data});
            return;
        }
        // Fails before any request when no callback is loaded or the entered text is null or
        // empty, so an empty phrase is never sent.
        if (loadPhraseCallback == null) {
            showToast("添加失败");
            return;
        }
        if (data == null || TextUtils.isEmpty(data.message)) {
            showToast("添加失败");
            return;
        }
        showLoading();
        final Phrase phrase = data;
        AddPhraseBody body = AddPhraseBody.createBody(this, data.message);
        loadPhraseCallback.onAddPhrase(this, body, new EIMPhraseResultCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Object t) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, t});
                    return;
                }
                hideLoading();
                // The reply must parse to JSON and carry an id other than -1. For example, an id
                // of 57 creates Phrase(57, text, true), which is editable with a nonzero id and so
                // shows with the edit menu. Any exception while parsing ends in the generic
                // failure toast.
                try {
                    JSONObject jsonObject = BasePhraseBody.parseJSON(t);
                    if (jsonObject == null) {
                        showToast("添加失败");
                        return;
                    }
                    long addId = BasePhraseBody.parseLongFromJSON(jsonObject);
                    if (addId == -1) {
                        showToast(BasePhraseBody.parseErrorMsg(jsonObject, "添加失败"));
                        return;
                    }
                    final Phrase newPhrase = new Phrase(addId, phrase.message, true);
                    // Inserted at the head of the manager's data, so after refreshData the new
                    // phrase is the first row, above any fixed phrases.
                    PhraseDataMananger.INT().addDataAtFirst(newPhrase);
                    refreshData();
                } catch (Exception e) {
                    showToast("添加失败");
                    return;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, code, msg});
                    return;
                }
                hideLoading();
                showToast("添加失败");
            }
        });
    }

    //更新
    private void onUpdatePhrase(final Phrase oldPhrase, final Phrase newPhrase) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, oldPhrase, newPhrase});
            return;
        }
        // Same guards as adding: no callback, or null or empty new text, fails with a toast before
        // any request is made.
        if (loadPhraseCallback == null) {
            showToast("更新失败");
            return;
        }
        if (newPhrase == null || TextUtils.isEmpty(newPhrase.message)) {
            showToast("更新失败");
            return;
        }
        showLoading();
        // The request carries the new text with the old phrase's id, so the record changed is the
        // one whose menu was opened.
        UpdatePhraseBody body = UpdatePhraseBody.createBody(this, newPhrase.message, oldPhrase.id);
        loadPhraseCallback.onUpdatePhrase(this, body, new EIMPhraseResultCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Object t) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, t});
                    return;
                }
                hideLoading();
                // On an accepted reply the manager swaps oldPhrase for newPhrase and the list is
                // rebuilt; a rejected reply leaves both the data and the list untouched.
                if (BasePhraseBody.checkResult(t)) {
                    PhraseDataMananger.INT().updateData(oldPhrase, newPhrase);
                    refreshData();
                } else {
                    showToast(BasePhraseBody.parseErrorMsg(t, "更新失败"));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, code, msg});
                    return;
                }
                hideLoading();
                showToast("更新失败");
            }
        });
    }

    /**
     * Posted to the UI thread so it can be called from request callbacks. It rebuilds from
     * getAllPhrases, so the list shows the manager's current data plus the fixed phrases, and then
     * notifies the adapter.
     */
    private void refreshData() {//刷新要在主线程刷新
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        runOnUiThread(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                List<Phrase> data = getAllPhrases();
                if (mPhrasesAdapter == null) {
                    mPhrasesAdapter = new PhrasesAdapter();
                }
                mPhrasesAdapter.setData(data);
                mPhrasesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posted to the UI thread, because the progress bar is a view and views may only be changed on
     * that thread.
     */
    private void showLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        runOnUiThread(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called first in every result callback, so the change is posted to the UI thread to work
     * whichever thread the callback uses.
     */
    private void hideLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        runOnUiThread(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
