/*
 * Binds JalvaVelResultModel key-value pairs to RecyclerView rows, with a category marker chosen
 * from each result's source. A readOnly flag, set through setReadOnly, switches every row between
 * a muted look without the marker and a highlighted look with it. Both the flag and the list are
 * only stored, so rows change on their next bind. setResults must supply a non-null list before
 * the adapter is used.
 */
package app.sendorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorder.model.meituan.JalvaVelResultModel;

public class JalvaVelResultAdapter extends RecyclerView.Adapter<JalvaVelResultAdapter.ResultViewHolder> {

    private List<JalvaVelResultModel> results;
    private boolean readOnly;

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.sor_item_bulk_invoice_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        JalvaVelResultModel result = results.get(position);
        // Read-only rows use black_66 text and hide the marker with GONE, which also frees its
        // space in the layout.
        if(readOnly){
            holder.valueView.setTextColor(ResourceUtils.getColor(ColorIds.black_66));
            holder.keyView.setTextColor(ResourceUtils.getColor(ColorIds.black_66));
            holder.categoryImage.setVisibility(View.GONE);
        }else {
            // Category marker chosen by the result's source
            if("2".equals(result.getSource()+"")){
                // The source is compared as text through +"". A null source becomes "null" and
                // matches none, which clears the marker.
                holder.categoryImage.setImageResource(DrawableIds.sor_shape_bulk_invoice_item_orange);
            }else if("8".equals(result.getSource()+"")){
                holder.categoryImage.setImageResource(DrawableIds.sor_shape_bulk_invoice_item_red);
            }else if("6".equals(result.getSource()+"")){
                holder.categoryImage.setImageResource(DrawableIds.sor_shape_bulk_invoice_item_blue);
            }else {
                // Other sources clear the image so a reused holder does not keep an earlier
                // result's color.
                holder.categoryImage.setImageDrawable(null);
            }
            // Made visible again here because a holder bound while readOnly was on still has the
            // marker GONE.
            holder.categoryImage.setVisibility(View.VISIBLE);
            holder.valueView.setTextColor(ResourceUtils.getColor(ColorIds.color_E84827));
            holder.keyView.setTextColor(ResourceUtils.getColor(ColorIds.color_E84827));
        }
        // Key and value text are set in both modes; only the colors and the marker depend on
        // readOnly.
        holder.keyView.setText(result.getKey_name());
        holder.valueView.setText(result.getValue());
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public void setResults(List<JalvaVelResultModel> results)
    {
        this.results = results;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder{

        private TextView keyView;
        private TextView valueView;
        private ImageView categoryImage;

        /**
         * Looks up the key, value and marker views once per row so each bind only sets their
         * content.
         */
        public ResultViewHolder(@NonNull View view) {
            super(view);
            keyView=view.findViewById(ViewIds.item_bulk_invoice_result_key_textview);
            valueView=view.findViewById(ViewIds.item_bulk_invoice_result_value_textview);
            categoryImage=view.findViewById(ViewIds.item_bulk_invoice_result_category_textview);
        }
    }
}
