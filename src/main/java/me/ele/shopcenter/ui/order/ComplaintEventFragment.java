package me.ele.shopcenter.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;
import me.ele.shopcenter.R;
import me.ele.shopcenter.model.ComplaintEvent;
import me.ele.shopcenter.util.PhoneUtils;

/**
 * The timeline of a complaint: one row per event, newest first as the server sends them, joined
 * by a vertical line.
 */
public class ComplaintEventFragment extends Fragment {
    private static final String KEY_EVENTS = "events";
    private ArrayList<ComplaintEvent> events;

    public static ComplaintEventFragment newInstance(Context context, ArrayList<ComplaintEvent> events) {
        ComplaintEventFragment fragment = new ComplaintEventFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_EVENTS, events);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        events = getArguments() == null ? null : getArguments().<ComplaintEvent>getParcelableArrayList(KEY_EVENTS);
        if (events == null) {
            events = new ArrayList<>();
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RecyclerView.Adapter<ItemHolder>() {
            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_complaint_event, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, int position) {
                holder.bind(position);
            }

            @Override
            public int getItemCount() {
                return events.size();
            }
        });
        return list;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_look_bill)
        TextView billTv;
        @Bind(R.id.tv_time)
        TextView timeTv;
        @Bind(R.id.tv_description)
        TextView descriptionTv;
        @Bind(R.id.v_line_vertical_top)
        View verticalLineTop;
        @Bind(R.id.v_line_vertical_bottom)
        View verticalLineBottom;
        @Bind(R.id.iv_tag)
        ImageView tagIv;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            ComplaintEvent event = events.get(position);
            timeTv.setText(PhoneUtils.formatDate("yyyy-MM-dd HH:mm", event.getEventCreatedAt()));
            descriptionTv.setText(event.getEventRemark());
            verticalLineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            verticalLineBottom.setVisibility(position == events.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            tagIv.setSelected(position == 0);
            billTv.setVisibility(event.getEventStatus() == ComplaintEvent.COMPENSATE_ARRIVED && event.isSuccess()
                    ? View.VISIBLE : View.GONE);
        }
    }
}
