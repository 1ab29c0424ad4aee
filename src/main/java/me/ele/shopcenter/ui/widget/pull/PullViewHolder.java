package me.ele.shopcenter.ui.widget.pull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a pull list: fills itself for a position and, when clickable, hears its clicks.
 */
public class PullViewHolder extends RecyclerView.ViewHolder {

    public PullViewHolder(View itemView) {
        this(itemView, true);
    }

    public PullViewHolder(View itemView, boolean clickable) {
        super(itemView);
        if (clickable) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(position);
                    }
                }
            });
        }
    }

    public void bindItem(int position) {
    }

    public void onItemClick(int position) {
    }
}
