package me.ele.shopcenter.base.widge.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import tagview.ViewHolder;

/**
 * A list of tags in rows: the adapter makes one view a tag, and a tap on a tag is told to the
 * listener with its position.
 */
public class TagFlowLayout extends ViewHolder {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, ViewHolder parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }
}
