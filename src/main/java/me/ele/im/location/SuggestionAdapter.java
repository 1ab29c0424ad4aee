/*
 * RecyclerView adapter that shows search Tips, one row each, inflated from the layout id passed to
 * the constructor. setTips and clear change the backing list and call notifyDataSetChanged.
 * onBindViewHolder then fetches the row's Tip, lets the view holder render the name, address and
 * keyword highlight, hides the select icon, and wires a click listener that forwards to
 * onItemClick. Subclasses supply the click handling by overriding onItemClick.
 */
package me.ele.im.location;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.ViewIds;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Substring to highlight in each name; bind treats a blank value as meaning no highlight.
     */
    private String keyword;
    private int layoutId;
    /**
     * Starts as an empty list, so getItemCount and clear work before setTips is ever called.
     */
    private List<Tip> tips = new ArrayList<>();

    public SuggestionAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SuggestionViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, parent, viewType});
        }
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the row's layout params resolve against it.
        return new SuggestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final SuggestionViewHolder holder, final int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, holder, position});
            return;
        }
        final Tip tip = getTip(position);
        holder.bind(tip, keyword);

        // Always hidden here, so the select icon from the item layout never shows in this adapter.
        holder.selectView.setVisibility(View.GONE);

        // A new listener is made on each bind and captures this row's tip and position. setTips
        // and clear call notifyDataSetChanged, so rows are rebound with fresh captures whenever
        // the list changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                onItemClick(holder.itemView, position, tip, keyword);
            }
        });
    }

    // Meant to be overridden; the base implementation is never expected to run.
    protected void onItemClick(View view, int position, Tip tip, String keyword) {
        // throw null raises NullPointerException, so each subclass in use has to override this
        // method for row clicks to work.
        throw null;
    }

    private Tip getTip(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Tip) surgeon.surgeon$dispatch("5", new Object[]{this, position});
        }
        // Throws IndexOutOfBoundsException for a position outside the list; RecyclerView binds
        // only positions below getItemCount.
        return tips.get(position);
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return MapUtils.sizeOf(tips);
    }

    public void setTips(List<Tip> tips) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, tips});
            return;
        }
        // Keeps the caller's list object, not a copy, so a later clear() empties that same list.
        this.tips = tips;
        notifyDataSetChanged();
    }

    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        this.tips.clear();
        notifyDataSetChanged();
    }

    public static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        private static transient ISurgeon $surgeonFlag;

        protected TextView distanceView;
        protected TextView nameView;
        protected TextView addressView;

        protected ImageView iconView;
        public ImageView selectView;
        protected int highlightColor;
        protected int normalColor;

        public SuggestionViewHolder(View itemView) {
            super(itemView);

            distanceView = (TextView) itemView.findViewById(ViewIds.address_distance);
            nameView = (TextView) itemView.findViewById(ViewIds.address_suggestion_name);
            addressView = (TextView) itemView.findViewById(ViewIds.address_suggestion_address);
            iconView = (ImageView) itemView.findViewById(ViewIds.icon);
            selectView = (ImageView) itemView.findViewById(ViewIds.iv_select);
            // Both colors are resolved once per holder and reused by every bind.
            highlightColor = itemView.getResources().getColor(ColorIds.im_color_999);
            normalColor = itemView.getResources().getColor(ColorIds.im_color_333);
        }

        public void bind(Tip tip, String keyword) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, tip, keyword});
                return;
            }
            String text = tip.getName();
            // The match is case sensitive, and only the first occurrence, found with indexOf, is
            // highlighted. Example: name "Coffee Shop" and keyword "Shop" give pos 7 and length 4.
            // Characters 0–7 get normalColor, 7–11 get highlightColor, and the trailing span 11–11
            // is empty.
            if (StringUtils2.isNotBlank(keyword) && StringUtils2.isNotBlank(text) && text.contains(keyword)) {
                int pos = text.indexOf(keyword);
                int length = keyword.length();
                SpannableString sp = new SpannableString(text);
                sp.setSpan(new ForegroundColorSpan(normalColor), 0, pos,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan hs = new ForegroundColorSpan(
                        highlightColor);
                sp.setSpan(hs, pos, pos + length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                sp.setSpan(new ForegroundColorSpan(normalColor), pos + length,
                        sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameView.setText(sp);
            } else {
                nameView.setText(tip.getName());
            }
            // TextUtils.isEmpty also covers null, so a missing address hides the view instead of
            // showing blank text.
            if (TextUtils.isEmpty(tip.getAddress())) {
                addressView.setVisibility(View.GONE);
            } else {
                addressView.setText(tip.getAddress());
                addressView.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the distance view's space in the row layout.
            distanceView.setVisibility(View.INVISIBLE);
        }
    }
}
