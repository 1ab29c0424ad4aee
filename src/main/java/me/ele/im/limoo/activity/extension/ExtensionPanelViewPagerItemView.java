/*
 * Shows one page of extension-panel buttons as a four-column grid of square cells. initData cuts
 * the page's slice out of the full button list, sizes the columns from the screen width and binds
 * a fresh GroupAdapter. The adapter inflates and recycles cells, loads icons through the loader
 * given to setCallBack, and handles touches itself: a press shows a mask, and a release passes the
 * item to the listener given to setOnClickListener. Every method, constructors aside, first checks
 * its class's static surgeon flag and, when InstrumentAPI.support accepts the method's key, hands
 * its arguments to surgeon$dispatch instead of running its own body.
 */
package me.ele.im.limoo.activity.extension;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.utils.Utils;
import me.ele.im.location.DimensionUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;

public class ExtensionPanelViewPagerItemView extends FrameLayout {
    /**
     * Read by each outer method with its own string key; the adapter and the touch listener each
     * keep a separate flag of their own.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set by setCallBack; while it is null, getView fills in titles but loads no icons.
     */
    private EIMImageLoaderAdapter imageLoader;
    private GridView mGroupGridView;
    /**
     * Computed in initData and reused in getView as both the width and the height of every cell.
     */
    private int mItemWidth;
    private Intent mConfig;

    /**
     * Called from onItemClick without a null check, so it must be set before a user can release a
     * press on a cell.
     */
    private ExtensionPanelViewPager.OnClickListener mListener;

    public ExtensionPanelViewPagerItemView(Context context) {
        super(context);
        // Attaching the layout to this frame first is what lets findViewById below find the grid.
        LayoutInflater.from(context).inflate(LayoutIds.im_panel_extension_grid_layout, this, true);
        mGroupGridView = (GridView) findViewById(ViewIds.gridView);
    }

    public void setCallBack(EIMImageLoaderAdapter imageLoader){
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "1")) {
            surgeonFlag.surgeon$dispatch("1", new Object[]{this, imageLoader});
            return;
        }
        this.imageLoader = imageLoader;
    }

    public void setConfig(Intent config) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "4")) {
            surgeonFlag.surgeon$dispatch("4", new Object[]{this, config});
            return;
        }
        this.mConfig = config;
    }

    public void setOnClickListener(ExtensionPanelViewPager.OnClickListener listener) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "2")) {
            surgeonFlag.surgeon$dispatch("2", new Object[]{this, listener});
            return;
        }
        this.mListener = listener;
    }

    /**
     * start is inclusive and end exclusive, with end clamped to data.size(); with 10 items, start
     * 8 and end 16 give items 8 and 9. start must lie between 0 and data.size(), or subList
     * throws. The slice is a view backed by data, not a copy.
     */
    public void initData(ArrayList<PanelBtnItem> data, int start, int end) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "3")) {
            surgeonFlag.surgeon$dispatch("3", new Object[]{this, data, start, end});
            return;
        }
        int to = Math.min(data.size(), end);
        List<PanelBtnItem> list = data.subList(start, to);

        // four columns across the screen width minus the side padding
        mItemWidth = (DimensionUtils.getScreenWidth() - DimensionUtils.dpToPx(10.0F)) / 4;
        // On a 1080 px screen where 10 dp is 30 px, this gives (1080 - 30) / 4 = 262 px, because
        // integer division drops the half.
        mGroupGridView.setColumnWidth(mItemWidth);
        // Each call swaps in a new adapter, so the grid redraws from the new slice.
        GroupAdapter mGroupAdapter = new GroupAdapter(getContext(), list);
        mGroupGridView.setAdapter(mGroupAdapter);
    }


    /**
     * Not static, because its cells read the outer imageLoader, mItemWidth and mListener.
     */
    public class GroupAdapter extends BaseAdapter {
        private static transient ISurgeon $surgeonFlag;

        private List<PanelBtnItem> mDatas;
        protected LayoutInflater mInflater;

        public GroupAdapter(Context context, List<PanelBtnItem> datas) {
            mDatas = datas;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "1")) {
                return (Integer) surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public PanelBtnItem getItem(int position) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "2")) {
                return (PanelBtnItem) surgeonFlag.surgeon$dispatch("2", new Object[]{this, position});
            }
            // Positions at or past the end give null, which getView and onItemClick treat as
            // nothing to show or click.
            return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "4")) {
                return (Long) surgeonFlag.surgeon$dispatch("4", new Object[]{this, position});
            }
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "5")) {
                return (View) surgeonFlag.surgeon$dispatch("5", new Object[]{this, position, convertView, parent});
            }
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the cell's size comes from the layout params set
                // near the end of getView.
                convertView = mInflater.inflate(LayoutIds.im_panel_extension_grid_item_layout, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(ViewIds.iv_icon);
                viewHolder.textView = (TextView) convertView.findViewById(ViewIds.tv_title);
                viewHolder.clickMaskView = convertView.findViewById(ViewIds.click_mask);
                // Added once per inflated cell; it reads viewHolder.position when the touch
                // happens, so a recycled cell reports the position of its latest binding.
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ISurgeon touchSurgeonFlag = $surgeonFlag;
                        if (InstrumentAPI.support(touchSurgeonFlag, "1")) {
                            return (Boolean) touchSurgeonFlag.surgeon$dispatch("1", new Object[]{this, v, event});
                        }
                        // A press shows the mask, a release hides it and clicks, and a cancel only
                        // hides it. The release is not checked against the cell's bounds, and
                        // returning true consumes every event the cell receives.
                        switch (event.getAction()){
                            case MotionEvent.ACTION_DOWN:{
                                viewHolder.clickMaskView.setVisibility(View.VISIBLE);
                            }break;
                            case MotionEvent.ACTION_UP:{
                                viewHolder.clickMaskView.setVisibility(View.GONE);
                                onItemClick(viewHolder.clickMaskView, viewHolder.position);
                            }break;
                            case MotionEvent.ACTION_CANCEL:{
                                viewHolder.clickMaskView.setVisibility(View.GONE);
                            }break;
                        }
                        return true;
                    }
                });

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Updated before the null check, so the touch handler always sees the current
            // position.
            viewHolder.position = position;
            PanelBtnItem item = getItem(position);
            if (item == null) {
                // A missing item returns the cell unchanged, so a recycled cell keeps whatever it
                // showed before.
                return convertView;
            }
            viewHolder.textView.setText(item.title);
            if (imageLoader != null) {
                // Icons are requested at 60 dp in both dimensions.
                int size = Utils.dp2px(convertView.getContext(), 60.0F);
                EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(size, size);
                imageLoader.loadImage(item.icon, viewHolder.imageView, quality, 0);
            }
            try {
                // Makes the cells square at mItemWidth; if setting the params throws, the cell
                // keeps whatever params it had.
                convertView.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
            } catch (Exception e) {
            }
            return convertView;
        }


        /**
         * Looks the item up again by position, so a position past the slice produces no callback.
         */
        private void onItemClick(View view, int position) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "3")) {
                surgeonFlag.surgeon$dispatch("3", new Object[]{this, view, position});
                return;
            }
            PanelBtnItem item = getItem(position);
            if (item == null){
                return;
            }
            // position is the index within this page's slice, so with start 8 the first cell
            // reports 0.
            mListener.onClick(position, view, item);

        }
    }


    /**
     * Kept as each cell's tag, so a recycled cell reuses the views it already looked up.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public View clickMaskView;
        public int position;
    }

}
