/*
 * Shows a fixed-height panel of phrase messages in a vertical RecyclerView and reports taps back
 * through a Listener. The host hands in a list with setPhrases and places the panel with
 * attachToParent. PhrasesAdapter then picks a row type for each position: a plain row, an editable
 * row with an edit and delete popup menu, or a trailing add row when addMore is true. Row taps,
 * menu choices and the edit dialog all go to the one shared listener field, so events are dropped
 * until setListener has been called. The add button in the panel layout and the add row both fire
 * onEditPhraseClick and the same tracker event.
 */
package me.ele.im.uikit.phrase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;
import java.util.Map;

import me.ele.im.base.PhraseAlignManager;
import me.ele.im.base.phrase.Phrase;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.limoo.utils.KeyboardHelper;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMTrackerCallback;
import me.ele.im.uikit.drawable.BorderDrawable;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.internal.DialogDelegate;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.phrase.PhrasePopupMenu.OnMenuSelectedListener;

/**
 * Both constructors build the content in init, so the list, the adapter and the add button
 * listener exist before any public method runs.
 */
public class PhrasePanel extends FrameLayout {
    /**
     * Panel height in dp. attachToParent converts it to pixels and also publishes the result to
     * KeyboardHelper.
     */
    public static final int dpHeight = 240;
    /**
     * Row view types, returned by getItemViewType and switched on in onCreateViewHolder; the
     * values only need to be distinct.
     */
    private static final int TYPE_PHRASE = 0;
    private static final int TYPE_PHRASE_EDITABLE = 1;
    private static final int TYPE_PHRASE_ADD = 2;
    private RecyclerView recyclerView;
    /**
     * Held by reference and read directly by the adapter, so changes to the list show only after a
     * notify call such as the one in setPhrases.
     */
    private List<Phrase> phrases;
    private PhrasesAdapter phrasesAdapter;
    /**
     * When true, getItemCount reports one extra row after the phrases, and getItemViewType maps
     * that row to the add type; setPhrases resets it to false.
     */
    private boolean addMore;
    private Listener listener;
    /**
     * Null when the context supplies no tracker; every use is null-checked.
     */
    private EIMTrackerCallback tracker;

    public PhrasePanel(@NonNull Context context) {
        this(context, null);
    }

    public PhrasePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Fetches the tracker through getSystemService with a custom service name, which is why the
     * WrongConstant lint check is suppressed.
     */
    @SuppressLint("WrongConstant")
    private void init(Context context) {
        tracker = (EIMTrackerCallback) context.getSystemService("me.ele.im.service.TRACKER");
        int phrase_bg_color = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_page_bg);
        int phrase_bg_line_color = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_divided_line);
        // Border width 0, with the divider color and the page background color.
        ViewCompat.setBackground(this, new BorderDrawable(0.0F, phrase_bg_line_color, phrase_bg_color));
        // Inflates with this panel as the parent, so the layout's views become children and
        // findViewById on this finds them.
        View.inflate(context, LayoutIds.im_panel_phrases, this);
        recyclerView = (RecyclerView) findViewById(ViewIds.phrases_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        phrasesAdapter = new PhrasesAdapter();
        recyclerView.setAdapter(phrasesAdapter);

        // Header add button; it has the same effect as the add row in the adapter, but without
        // debouncing.
        findViewById(ViewIds.add_phrase).setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditPhraseClick();
            }

            if (tracker != null) {
                tracker.onTracker(getContext(), 6, null);
            }
        });
    }

    /**
     * Reads the alignment setting from the PhraseAlignManager singleton when a row is created.
     * LEFT aligns left and centers vertically; CENTER and any other value center the text. Rows
     * already created keep their gravity if the setting changes later.
     */
    private static void phraseAlign(TextView textView) {
        PhraseAlignManager.PhraseAlignType alignType = PhraseAlignManager.getInstance().getPhraseAlignType();
        switch (alignType) {
            case CENTER:
                textView.setGravity(Gravity.CENTER);
                break;
            case LEFT:
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            default:
                textView.setGravity(Gravity.CENTER);
                break;
        }
    }

    /**
     * Moves the panel into the given parent at full width and fixed height. It first removes the
     * panel from any current parent, because a view may have only one parent and addView throws
     * otherwise. Errors are printed and swallowed, which can leave the panel detached.
     */
    public void attachToParent(FrameLayout parent) {
        int phrasePanelHeight = Utils.dp2px(getContext(), dpHeight);
        // Stored in a static field before attaching, so keyboard code sees the panel height even
        // if the add fails.
        KeyboardHelper.phrasePanelHeight = phrasePanelHeight;
        ViewGroup oldParent = (ViewGroup) getParent();
        try {
            if (oldParent != null) {
                oldParent.removeView(this);
            }
            parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phrasePanelHeight));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the panel has no parent.
     */
    public void detachFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Replaces the list reference, hides the add row and rebinds every row. Passing null gives
     * zero rows, because getItemCount treats null as empty.
     */
    public void setPhrases(List<Phrase> phrases) {
        this.phrases = phrases;
        addMore = false;
        phrasesAdapter.notifyDataSetChanged();
    }

    /**
     * Smooth-scrolls to the first row; any exception is printed and ignored.
     */
    public void showFirstLine() {
        try {
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same list given to setPhrases, or null before setPhrases is called.
     */
    public List<Phrase> getPhrase() {
        return phrases;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from rows, menus and the edit dialog. The panel never changes its list itself, so
     * the host receives updates and deletions here and must pass a new list through setPhrases.
     */
    public interface Listener {
        void onPhraseClick(String message, int pos);

        void onEditPhraseClick();

        void onPhraseUpdated(Phrase phrase);

        void onPhraseDeleted(Phrase phrase);
    }

    /**
     * Read-only row that shows a phrase message.
     */
    public static class PhraseItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        /**
         * create applies the shared alignment to the text; createEx inflates the alternative
         * layout and keeps the gravity that layout defines.
         */
        static PhraseItemViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_item_phrases, parent, false);
            phraseAlign((TextView) view.findViewById(ViewIds.text));
            return new PhraseItemViewHolder(view);
        }

        static PhraseItemViewHolder createEx(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(LayoutIds.im_item_phrases_ex, parent, false);
            return new PhraseItemViewHolder(view);
        }

        PhraseItemViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(ViewIds.text);
        }

        void update(Phrase phrase) {
            textView.setText(phrase.message);
        }
    }

    /**
     * Row with a menu icon that opens an edit and delete popup.
     */
    public static class EditablePhraseItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView menu;

        static EditablePhraseItemViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_item_phrases_editable, parent,
                    false);
            phraseAlign((TextView) view.findViewById(ViewIds.text));
            return new EditablePhraseItemViewHolder(view);
        }

        static EditablePhraseItemViewHolder createEx(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(LayoutIds.im_item_phrases_editable_ex, parent, false);
            return new EditablePhraseItemViewHolder(view);
        }

        EditablePhraseItemViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(ViewIds.text);
            menu = (ImageView) view.findViewById(ViewIds.menu);
        }

        void update(Phrase phrase, OnMenuSelectedListener listener) {
            textView.setText(phrase.message);
            // A new listener is set on each bind and replaces the previous one, so a recycled row
            // never opens a menu for a phrase it no longer shows. Debouncing keeps repeated taps
            // from opening several popups.
            menu.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    showMenu(listener);
                }
            });
        }

        /**
         * Same as update, but each menu tap also reports analytics: one click event for the more
         * icon and exposure events for the delete and edit entries.
         */
        void updateEx(Phrase phrase, OnMenuSelectedListener listener) {
            textView.setText(phrase.message);
            menu.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    showMenu(listener);
                    UTClickMorePhrase(view, "dx94243", "Click_IM_Edit_Phrase_More");
                    UTExproEditPhrase(view, "dx94259", "Exposure_IM_Edit_Phrase_Del");
                    UTExproEditPhrase(view, "dx94267", "Exposure_IM_Edit_Phrase_Edit");
                }
            });
        }

        /**
         * 点击更多
         */
        private void UTClickMorePhrase(View v, String moduleName, String controlName) {
            // Builds the spm string from three dot-joined parts, for example
            // bx24059.cx94131.dx94243 for the more-icon click, and sends it with the map from
            // getCurCidDataMap.
            Map<String, String> args = EIMUTManager.getCurCidDataMap();
            String spm = String.format("%s.%s.%s", "bx24059", "cx94131", moduleName);
            EIMUTManager.getInstance().trackClickEvent(v, "IM", controlName, spm, args);
        }

        /**
         * 编辑常用语视图曝光
         */
        private void UTExproEditPhrase(View v, String moduleName, String controlName) {
            // Uses the same spm format as the click, but reports it as a view exposure.
            Map<String, String> args = EIMUTManager.getCurCidDataMap();
            String spm = String.format("%s.%s.%s", "bx24059", "cx94131", moduleName);
            EIMUTManager.getInstance().trackExposureView(v, "IM", controlName, spm, args);
        }

        /**
         * Builds a new popup anchored to the menu icon on each tap; the chosen entry goes to the
         * given listener.
         */
        private void showMenu(OnMenuSelectedListener listener) {
            PhrasePopupMenu popupMenu = new PhrasePopupMenu(itemView.getContext(), menu);
            popupMenu.setOnMenuSelectedListener(listener);
            popupMenu.show();
        }
    }

    /**
     * Row with no bound data; onBindViewHolder sets its click behavior.
     */
    public static class AddPhraseItemViewHolder extends RecyclerView.ViewHolder {
        static AddPhraseItemViewHolder create(ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(LayoutIds.im_item_phrases_add, parent, false);
            return new AddPhraseItemViewHolder(view);
        }

        static AddPhraseItemViewHolder createEx(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(LayoutIds.im_item_phrases_add_ex, parent, false);
            return new AddPhraseItemViewHolder(view);
        }

        AddPhraseItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Inner class, so it reads the panel's phrases, addMore, listener and tracker fields directly.
     */
    public class PhrasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Returns null for an unknown type; getItemViewType only yields the three known types.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_PHRASE: {
                    return PhraseItemViewHolder.create(parent);
                }
                case TYPE_PHRASE_EDITABLE: {
                    return EditablePhraseItemViewHolder.create(parent);
                }
                case TYPE_PHRASE_ADD: {
                    return AddPhraseItemViewHolder.create(parent);
                }
                default:
                    break;
            }
            return null;
        }

        /**
         * Dispatches by holder class rather than by view type. Each click listener captures the
         * phrase and the position at bind time and passes both to onPhraseClick.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PhraseItemViewHolder) {
                final Phrase phrase = phrases.get(position);
                ((PhraseItemViewHolder) holder).update(phrase);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhraseClick(phrase.message, position);
                        }
                    }
                });
            } else if (holder instanceof EditablePhraseItemViewHolder) {
                final Phrase phrase = phrases.get(position);
                // Edit opens the dialog prefilled with this phrase; delete only notifies the
                // listener.
                OnMenuSelectedListener menuSelectedListener = new OnMenuSelectedListener() {
                    @Override
                    public void onEditSelected() {
                        showDialog(phrase);
                    }

                    @Override
                    public void onDeleteSelected() {
                        if (listener != null) {
                            listener.onPhraseDeleted(phrase);
                        }
                    }
                };

                ((EditablePhraseItemViewHolder) holder).update(phrase, menuSelectedListener);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhraseClick(phrase.message, position);
                        }
                    }
                });
            } else if (holder instanceof AddPhraseItemViewHolder) {
                // Debounced, unlike the phrase rows. It fires the same listener call and tracker
                // event as the header add button.
                holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        if (listener != null) {
                            listener.onEditPhraseClick();
                        }

                        if (tracker != null) {
                            tracker.onTracker(PhrasePanel.this.getContext(), 6, null);
                        }
                    }
                });
            }
        }

        /**
         * Positions inside the list map to editable or plain rows by the phrase's editable flag;
         * any later position is the add row. With three phrases and addMore true, positions 0 to 2
         * are phrase rows and position 3 is the add row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < phrases.size()) {
                return phrases.get(position).editable ? TYPE_PHRASE_EDITABLE : TYPE_PHRASE;
            }
            return TYPE_PHRASE_ADD;
        }

        /**
         * Uses the panel's context, so a host that implements DialogDelegate becomes the dialog's
         * delegate. The dialog's updated phrase is forwarded unchanged to onPhraseUpdated.
         */
        private void showDialog(Phrase phrase) {
            Context context = getContext();
            AddPhraseDialog dialog = new AddPhraseDialog(context);
            if (context instanceof DialogDelegate) {
                dialog.setDelegate((DialogDelegate) context);
            }
            if (phrase != null) {
                dialog.setPhrase(phrase);
            }
            dialog.setOnPhraseUpdatedListener(new AddPhraseDialog.OnPhraseUpdatedListener() {
                @Override public void onPhraseUpdated(Phrase phrase) {
                    if (listener != null) {
                        listener.onPhraseUpdated(phrase);
                    }
                }
            });
            dialog.show();
        }

        /**
         * Null phrases count as zero rows; for example, five phrases with addMore true give six
         * rows.
         */
        @Override
        public int getItemCount() {
            return (phrases != null ? phrases.size() : 0)
                    + (addMore ? 1 : 0);
        }
    }
}
