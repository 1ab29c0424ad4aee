package me.ele.shopcenter.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ActionProvider;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The search field of a screen's action bar: typing reports each change, the keyboard's search
 * key submits the field.
 */
public class SearchActionProvider extends ActionProvider {
    private final int hintRes;
    private OnSearchListener searchListener;
    private OnQueryTextChangeListener queryTextChangeListener;

    public SearchActionProvider(Context context) {
        this(context, 0);
    }

    public SearchActionProvider(Context context, int hintRes) {
        super(context);
        this.hintRes = hintRes;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setOnQueryTextChangeListener(OnQueryTextChangeListener listener) {
        this.queryTextChangeListener = listener;
    }

    @Override
    public View onCreateActionView() {
        EditText field = new EditText(getContext());
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setTextColor(Color.BLACK);
        field.setMinWidth((int) (200 * getContext().getResources().getDisplayMetrics().density));
        if (hintRes != 0) {
            field.setHint(hintRes);
        }
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null) {
                    searchListener.onSearch(v);
                    return true;
                }
                return false;
            }
        });
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextChangeListener != null) {
                    queryTextChangeListener.onQueryTextChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return field;
    }

    public interface OnSearchListener {
        void onSearch(TextView textView);
    }

    public interface OnQueryTextChangeListener {
        void onQueryTextChange(CharSequence text);
    }
}
