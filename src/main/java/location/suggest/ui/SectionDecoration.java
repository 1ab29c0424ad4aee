/*
 * Draws grouped section headers for a city list in a RecyclerView. getItemOffsets reserves a
 * headerHeight gap above row 0 and above each row whose non-null section differs from the previous
 * row's. onDraw fills each such gap with a band and the section text. onDrawOver paints a sticky
 * header for the first visible row at the top and pushes it up as the next section arrives. All
 * three read the shared cities list by position, so it must match the adapter's rows. Each method
 * first defers to a static ISurgeon hook when InstrumentAPI.support accepts its key.
 */
package location.suggest.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import app.resources.ColorIds;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.ScreenUtils;
import me.ele.shopcenter.location.model.City;

public class SectionDecoration extends RecyclerView.ItemDecoration {
    private static transient ISurgeon $surgeonFlag;
    //公共数据
    private List<City> cities;
    //背景色
    private int backgroundColor;
    //分组栏高度
    private int headerHeight;
    //文字大小
    private int textSize;
    //文字颜色
    private int textColor;
    //字段背景
    private Paint backgroundPaint;
    //字段文字
    private TextPaint textPaint;
    /**
     * Reused to measure text on every draw instead of allocating a Rect per frame.
     */
    private Rect textBounds;

    public SectionDecoration(Context context, List<City> list) {
        this.cities = list;
        backgroundColor = ResourceUtils.getColor(ColorIds.black_f5);

        headerHeight = ScreenUtils.dpToPx(24);
        textSize = ScreenUtils.spToPx(14);
        textColor = ResourceUtils.getColor(ColorIds.black_33);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        textBounds = new Rect();
    }

    /**
     * @param c        Canvas
     * @param left     分割线左边
     * @param right    分割线右边
     * @param child    子View（item）
     * @param layoutParams 子View的布局参数
     * @param position 元素位置
     */
    private void drawSectionHeader(Canvas c, int left, int right, View child,
                                   RecyclerView.LayoutParams layoutParams, int position) {
        // After the hook check, fills the band that ends at the child's top minus its top margin,
        // exactly the gap getItemOffsets reserved. With top 100, margin 0 and height 48, the band
        // covers 52 to 100.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, c, left, right, child, layoutParams, position});
            return;
        }
        //分割线位置
        c.drawRect(left,
                child.getTop() - layoutParams.topMargin - headerHeight,
                right,
                child.getTop() - layoutParams.topMargin,
                backgroundPaint);
        //分割线文字
        if (cities.get(position).getSection() == null) {
            // Only row 0 can arrive with a null section; it gets the band but no text.
            return;
        }
        textPaint.getTextBounds(cities.get(position).getSection(), 0, cities.get(position).getSection().length(), textBounds);
        // The baseline sits headerHeight/2 minus textHeight/2 above the band bottom, which centres
        // the text. Height 48 and text height 20 give baseline 86 for a row at 100, so the text
        // spans 66 to 86 around the band's middle at 76. Text starts at the child's left padding,
        // not at left.
        c.drawText(cities.get(position).getSection(), child.getPaddingLeft(),
                child.getTop() - layoutParams.topMargin -
                        (headerHeight / 2 - textBounds.height() / 2),
                textPaint);
    }

    /**
     * 针对每个 view 的 position 来设置它的偏移量，
     * 如果是 position=0 或分组与上一项不同，那么就需要偏移出分组栏的高度。
     *
     * @param outRect offsets
     * @param view    curr item View
     * @param parent  RecyclerView
     * @param state   State
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // Super leaves the offsets at zero, and rows without a header keep that.
        super.getItemOffsets(outRect, view, parent, state);
        //如果是分割线 position=0
        int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Negative or out-of-range positions, as when the list is shorter than the adapter, get no
        // gap instead of an out-of-bounds read.
        if (cities == null || cities.isEmpty() || viewLayoutPosition > cities.size() - 1 || viewLayoutPosition <= -1) {
            return;
        }
        // Row 0 always gets a gap. Sections A, A, B give gaps to rows 0 and 2 only, and a later
        // row with a null section never gets one. onDraw applies the same test, and the two must
        // stay in step.
        if (viewLayoutPosition == 0) {
            outRect.set(0, headerHeight, 0, 0);
        } else if (cities.get(viewLayoutPosition).getSection() != null && !cities.get(viewLayoutPosition).getSection().equals(cities.get(viewLayoutPosition - 1).getSection())) {
            outRect.set(0, headerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, c, parent, state});
            return;
        }
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        RecyclerView.LayoutParams layoutParams;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            // Same guard and header test as getItemOffsets, so bands are drawn only into reserved
            // gaps.
            if (cities == null || cities.isEmpty() || position > cities.size() - 1 || position <= -1) {
                continue;
            }
            if (position == 0) {
                drawSectionHeader(c, left, right, child, layoutParams, position);
            } else if (cities.get(position).getSection() != null && !cities.get(position).getSection().equals(cities.get(position - 1).getSection())) {
                drawSectionHeader(c, left, right, child, layoutParams, position);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, c, parent, state});
            return;
        }

        // The layout manager must be a LinearLayoutManager; any other type fails this cast.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        //没有可见item时不绘制悬浮分组栏
        if (pos < 0) {
            return;
        }
        if (cities == null || cities.isEmpty() || pos > cities.size() - 1) {
            return;
        }

        String currTag = cities.get(pos).getSection();
        // With no holder for that position, no sticky header is drawn this frame.
        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(pos);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;

        boolean shifted = false;
        //pos + 1的时候，不要越界了
        if ((pos + 1) < cities.size() && currTag != null && !currTag.equals(cities.get(pos + 1).getSection())) {
            // The pos + 1 check keeps the lookup in range, and the push-up applies only when the
            // next row starts another section.
            if (child.getHeight() + child.getTop() < headerHeight) {//当前第一个可见item的底部与分组栏相交的情况
                // save and restore happen only in the shifted case; shifted records that a restore
                // is owed.
                c.save();
                shifted = true;
                // Shifts by the first row's bottom minus headerHeight. With zero top padding,
                // height 60 and top -30 put the row's bottom at 30, which is under 48, so the
                // header moves up 18 and its bottom stays level with the row's bottom.
                c.translate(0, child.getHeight() + child.getTop() - headerHeight);
            }
        }

        // Drawn in onDrawOver, so the band covers rows scrolled beneath it; it is painted even
        // when the section is null.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + headerHeight,
                backgroundPaint);

        if (currTag != null) {
            textPaint.getTextBounds(currTag, 0, currTag.length(), textBounds);
            c.drawText(currTag, child.getPaddingLeft(),
                    parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2),
                    textPaint);
        }

        if (shifted) {
            c.restore();//移除画布的偏移量
        }
    }

    /**
     * 更新分类列表
     *
     * @param cities 分类列表
     */
    public void setCities(List<City> cities) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, cities});
            return;
        }
        // Only the reference is stored; later changes to the list are read on the next layout or
        // draw, and nothing here triggers one.
        this.cities = cities;
    }

}
