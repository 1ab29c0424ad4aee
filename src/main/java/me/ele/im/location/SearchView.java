/*
 * A search box made of an EditText and a delete icon that reports its query to listeners. Each
 * text change runs through dispatchQueryChange, which shows the delete icon only while there is
 * text and notifies the change listener only when the text differs from the last seen value. The
 * IME search action and setQuery report submissions. queryObservable offers the same changes as an
 * Rx stream by installing its own change listener. release detaches the listeners and removes the
 * views.
 */
package me.ele.im.location;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

import rx.Observable;
import rx.Subscriber;

public class SearchView extends LinearLayout {

    /**
     * Last text seen by dispatchQueryChange. It starts empty, so the first non-empty text always
     * counts as a change.
     */
    private String query = "";
    protected EditText editText;
    protected View deleteIcon;

    private ClearQueryListener clearQueryListener;
    private SearchClickListener searchClickListener;
    private QuerySubmitListener querySubmitListener;
    private QueryChangeListener queryChangeListener;
    private DeleteIconVisibilityListener deleteIconVisibilityListener;

    private TextWatcher textWatcher;
    private TextView.OnEditorActionListener editorActionListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutIds.im_address_search_view, this);
        editText = (EditText) findViewById(ViewIds.edit_search_view);
        deleteIcon = findViewById(ViewIds.delete_icon);
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearQuery(v);
            }
        });
        setBackgroundResource(DrawableIds.im_shape_round_background);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(LinearLayout.HORIZONTAL);
        TouchAreaUtils.expandTouchArea(deleteIcon, 10);
        // Default hint; setHint replaces it.
        editText.setHint("\u5c0f\u533a/\u5199\u5b57\u697c/\u5b66\u6821 \u7b49");

        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dispatchQueryChange(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Consumes the action only for the IME search action while a submit listener is set.
        // Returning false otherwise lets the EditText handle the action normally.
        editorActionListener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && querySubmitListener != null) {
                    querySubmitListener.onQuerySubmit(v.getText().toString());
                    return true;
                }
                return false;
            }
        };


        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(editorActionListener);

        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchClickListener != null) {
                    searchClickListener.onClick(v);
                }
            }
        });

    }


    /**
     * Runs on every text change, including those from setQuery and clearQuery. The change listener
     * fires only when the text differs from the stored query, while the icon and its visibility
     * listener update every time. query is stored last so the comparison uses the previous text.
     * For example, going from "" to "a" notifies the listener and shows the icon, and setting "a"
     * again only repeats the icon update.
     */
    private void dispatchQueryChange(CharSequence s) {

        if (!TextUtils.equals(s, query)) {
            if (this.queryChangeListener != null) {
                this.queryChangeListener.onQueryTextChange(s.toString());
            }
        }
        boolean hasText = !StringUtils2.isBlank(s);
        deleteIcon.setVisibility(hasText ? VISIBLE : GONE);

        if (deleteIconVisibilityListener != null) {
            deleteIconVisibilityListener.onVisibilityChanged(hasText);
        }
        query = s.toString();
    }


    /**
     * Drops focus and unhooks the text, editor and focus listeners. Then it removes the EditText
     * from this layout and this view from its parent. Finally, reflection sets View's private
     * mContext field to EmptyResults.getDefault(). If that field is missing or inaccessible, the
     * stack trace is printed and the method returns normally.
     */
    public void release() {
        clearEditFocus();
        editText.removeTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(null);
        editText.setOnFocusChangeListener(null);
        this.removeView(editText);
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }

        try {
            Field mContext = View.class.getDeclaredField("mContext");
            mContext.setAccessible(true);
            mContext.set(this, EmptyResults.getDefault());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty text passes through dispatchQueryChange, so the change listener sees "" if the box
     * had text, and the icon hides, before the clear listener runs.
     */
    public void clearQuery(View v) {
        setQuery("", false);
        if (this.clearQueryListener != null) {
            clearQueryListener.onClear();
        }
    }

    /**
     * setText fires the text watcher synchronously, so the query-change listener is notified
     * before any submit callback.
     */
    public void setQuery(String query, boolean submit) {
        editText.setText(query);
        if (submit && this.querySubmitListener != null) {
            this.querySubmitListener.onQuerySubmit(query);
        }
    }

    public void clearEditFocus() {
        editText.clearFocus();
    }

    /** Back to the idle state: the field loses focus (the text is left to setQuery). */
    public void reset() {
        clearEditFocus();
    }

    public boolean hasText() {
        return StringUtils2.isNotBlank(editText.getText());
    }

    /**
     * Each subscription runs a new QueryOnSubscribe.
     */
    public Observable<QueryText> queryObservable() {
        return Observable
                .create(new QueryOnSubscribe());
    }

    public final class QueryOnSubscribe implements Observable.OnSubscribe<QueryText> {
        /**
         * Replaces any current change listener, including one from setQueryChangeListener or an
         * earlier subscription, so only the latest subscriber gets changes. The current text is
         * emitted at once. Once the subscriber unsubscribes, the listener stays installed but
         * emits nothing and returns false.
         */
        @Override
        public void call(final Subscriber<? super QueryText> subscriber) {
            QueryChangeListener listener = new QueryChangeListener() {

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(new QueryText(newText));
                        return true;
                    }
                    return false;
                }
            };
            queryChangeListener = listener;
            subscriber.onNext(new QueryText(String.valueOf(editText.getText()
                    .toString())));
        }

        QueryOnSubscribe() {
        }
    }

    /**
     * Holds one emitted query text; its private constructor leaves creation to SearchView.
     */
    public static final class QueryText {
        private String text;

        private QueryText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }


    public void setDeleteIconVisibilityListener(@NonNull DeleteIconVisibilityListener listener) {
        this.deleteIconVisibilityListener = listener;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnClearQueryListener(ClearQueryListener listener) {
        this.clearQueryListener = listener;
    }

    public void setOnSearchClickListener(SearchClickListener listener) {
        this.searchClickListener = listener;
    }

    public void setQueryChangeListener(QueryChangeListener listener) {
        this.queryChangeListener = listener;
    }

    public void setQuerySubmitListener(QuerySubmitListener listener) {
        this.querySubmitListener = listener;
    }

    /**
     * Set straight on the EditText; release() clears it again.
     */
    public void setSearchEditViewFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public interface DeleteIconVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public interface QueryChangeListener {
        boolean onQueryTextChange(String newText);
    }

    public interface QuerySubmitListener {
        void onQuerySubmit(String query);
    }

    public interface SearchClickListener {
        void onClick(View v);
    }

    public interface ClearQueryListener {
        void onClear();
    }
}
