package me.ele.shopcenter.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.List;

/**
 * A list of reasons to pick one from (cancelling, complaining).
 */
class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> reasons;
    private int selected = -1;

    ReasonAdapter(List<String> reasons) {
        this.reasons = reasons;
    }

    /** The position picked, or -1. */
    int getSelected() {
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RadioButton button = new RadioButton(parent.getContext());
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(button) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioButton button = (RadioButton) holder.itemView;
        button.setText(reasons.get(position));
        button.setChecked(position == selected);
        button.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }
}
