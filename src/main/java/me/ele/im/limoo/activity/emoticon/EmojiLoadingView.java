/*
 * Shows a placeholder grid while emoji data is still loading. The view inflates a loading layout
 * and lays its list out as a 7-column vertical grid. It fills the grid with a fixed number of
 * cells from an adapter that binds nothing. Each cell is a bare item view made by
 * EmoticonItemLoadHolder, so the grid only shows the item layout's static look. Each method first
 * offers its call to the surgeon hook and skips its own body when the hook reports support for
 * that method's key.
 */
package me.ele.im.limoo.activity.emoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class EmojiLoadingView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Created once in init and given its adapter there; nothing replaces that adapter afterwards.
     */
    private RecyclerView emoticonList;

    public EmojiLoadingView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Both constructors funnel into init, so the placeholder layout and grid exist as soon as the
     * view is constructed.
     */
    public EmojiLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        View.inflate(context, LayoutIds.im_panel_emoticon_loading, this);

        emoticonList = findViewById(ViewIds.emoticon_loading_list);

        // Seven columns is the same span count EmoticonPanel uses for its real emoji grids, so
        // placeholder cells sit in the same positions.
        GridLayoutManager emoticonLayoutManager = new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false);

        emoticonList.setLayoutManager(emoticonLayoutManager);

        emoticonList.setAdapter(new EmoticonAdapter(getContext()));

    }

    public class EmoticonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static transient ISurgeon $surgeonFlag;

        private Context mContext;

        public EmoticonAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, parent, viewType});
            }
            return EmoticonItemLoadHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ISurgeon surgeon = $surgeonFlag;
            // Binding does no local work, so the placeholder cells keep exactly what the item
            // layout inflates with.
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, holder, position});
            }
        }

        @Override
        public int getItemCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            // 35 cells make five full rows of the 7-column grid (7 x 5 = 35).
            return 35;
        }

    }


    public static class EmoticonItemLoadHolder extends RecyclerView.ViewHolder {
        private static transient ISurgeon $surgeonFlag;

        EmoticonItemLoadHolder(View itemView) {
            super(itemView);
        }

        static EmoticonItemLoadHolder create(ViewGroup parent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (EmoticonItemLoadHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
            }
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            return new EmoticonItemLoadHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_item_emoticon_loading, parent, false));
        }
    }
}
