/*
 * Shows a panel listing the currently selected group members, with a count header, a remove
 * control on each row and a confirm button. The host passes the list in through setSelectItems and
 * calls show or hideView. The inner adapter draws the rows. Tapping a row's remove control deletes
 * that entry from the shared list, and onRefreshView then notifies the listener, updates the count
 * and hides the panel once the list is empty. The confirm button only forwards the tap to the
 * listener, and avatars are drawn only after an image loader has been set.
 */
package me.ele.im.limoo.activity.member;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.AnimResources;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.utils.Utils;
import me.ele.im.uikit.EIMImageLoaderAdapter;

public class EditSelectItemView extends FrameLayout {

    private ListView mList;
    private EIMImageLoaderAdapter imageLoader;
    private TextView topTip;
    private MyAdapter myAdapter;

    /**
     * May stay null, so every call through it is guarded.
     */
    private onDataChangeListener changeListener;

    public EditSelectItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutIds.at_member_edit_select_layout, this, true);
        this.topTip = findViewById(ViewIds.tv_select_tip);
        // Hiding from the header does not notify the listener.
        findViewById(ViewIds.down_tip).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                hideView();
            }
        });

        findViewById(ViewIds.btn_ok).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (changeListener != null) {
                    changeListener.onOkClick();
                }
            }
        });
        mList = findViewById(ViewIds.select_member_list);
        // The adapter is created here but is attached to the list only in setSelectItems.
        myAdapter = new MyAdapter(context);

    }

    /**
     * 通知数据变化并更新提示，列表为空时隐藏
     */
    private void onRefreshView() {
        if (changeListener != null) {
            changeListener.onChange();
        }
        // Uses the count left after the removal that triggered this refresh.
        setTopTip(myAdapter.getCount());
        // For example, removing the only selected member leaves a count of 0, which closes the
        // panel.
        if (myAdapter.getCount() == 0) {
            hideView();
        }

    }

    private void setTopTip(int count) {
        if (topTip != null) {
            // For example, 3 selected members give the text 已选择(3):.
            String tip = String.format("已选择(%d):", count);
            topTip.setText(tip);
        }
    }

    /**
     * 隐藏视图
     */
    public void hideView() {
        // The exit animation is attached before the visibility change.
        setAnimation(AnimationUtils.loadAnimation(getContext(), AnimResources.view_exit));
        this.setVisibility(GONE);
    }

    public void setSelectItems(List<GroupMember> items) {
        // The list is kept by reference, so a removal made through the panel also changes the
        // caller's list.
        myAdapter.setSelectItems(items);
        // The adapter is re-attached on every call.
        mList.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        setTopTip(myAdapter.getCount());
    }

    public void show() {
        setAnimation(AnimationUtils.loadAnimation(getContext(), AnimResources.view_enter));
        this.setVisibility(View.VISIBLE);
        // Updates the header and redraws the rows so that changes made while the panel was hidden
        // are shown.
        if (myAdapter != null) {
            setTopTip(myAdapter.getCount());
            myAdapter.notifyDataSetChanged();
        }
    }

    public void setImageLoader(EIMImageLoaderAdapter imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnDataChanger(onDataChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * Starts empty so that getCount works before setSelectItems is called.
         */
        private List<GroupMember> mSelects = new ArrayList<>();

        protected LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public void setSelectItems(List<GroupMember> items) {
            this.mSelects = items;
        }

        @Override
        public int getCount() {
            return mSelects.size();
        }

        @Override
        public GroupMember getItem(int pos) {
            // An out-of-range position yields null, and getView then returns the row without
            // binding it.
            if (pos >= mSelects.size()) {
                return null;
            }
            return mSelects.get(pos);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.mInflater.inflate(LayoutIds.at_im_member_edit_item_view, null);
                holder.nicknameView = convertView.findViewById(ViewIds.nickname);
                holder.avatarView = convertView.findViewById(ViewIds.avatar);
                holder.actionView = convertView.findViewById(ViewIds.action_view);
                // The listener is created once for each new row view and reads the position from
                // the tag at click time, because the same view is rebound to other positions when
                // it is recycled.
                holder.actionView.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        try {
                            // The tag holds the position that was stored when the row was last
                            // bound.
                            int position = (int) v.getTag();
                            removeItem(position);
                            // removeItem has already refreshed the header, and this call redraws
                            // the rows so that the remaining rows get their new positions as tags.
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GroupMember item = getItem(position);
            if (item == null) {
                return convertView;
            }
            holder.nicknameView.setText(item.nickName);
            if (imageLoader != null) {
                // Requests a square 40dp image, converted to pixels for this device.
                int _tp = Utils.dp2px(holder.avatarView.getContext(), 40);
                EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(_tp, _tp);
                imageLoader.loadImage(item.avatar,holder.avatarView,
                     quality, 1);
            }
            holder.actionView.setTag(position);
            return convertView;
        }

        private void removeItem(int position) {
            // Ignores a position that is beyond the end of the list, such as one left on a row
            // whose entry was already removed.
            if (mSelects != null && position < mSelects.size()) {
                mSelects.remove(position);
                onRefreshView();
            }
        }
    }

    public static class ViewHolder {
        public TextView nicknameView;

        public ImageView avatarView;

        public TextView actionView;
    }

    public interface onDataChangeListener {

        void onChange();

        void onOkClick();
    }
}
