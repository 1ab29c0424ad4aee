/*
 * Runs as a repeating timer task that scrolls the wheel by a fixed total offset. Each run moves a
 * tenth of what remains, and always at least 1px in the right direction. The task stops when one
 * pixel or less is left, or when a step crosses an edge, in which case that step is undone. In
 * both stop cases it calls b() and posts 3000. Otherwise it posts 1000 to trigger a redraw.
 */
package widget.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 平滑滚动的实现
 */
public final class SmoothScrollTask extends TimerTask {

    private final WheelView wheelView;
    private int	realTotalOffset;
    private int	realOffset;
    private int offset;

    public SmoothScrollTask(WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        this.offset = offset;
        // Integer.MAX_VALUE marks that the first run has not yet copied offset into the remaining
        // amount.
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }




    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        //把要滚动的范围细分成10小份,按10个阶段改变滚动值,离目标越近,滚动跨度越小,值越趋近于1,当滚动到达极限的时候，直接把偏移值置1，也就是每次滚动1px
        realOffset = (int) ((float) realTotalOffset * 0.1F);

        // For example, offset 50 moves 5 and leaves 45, then moves 4 and leaves 41. Offset -3
        // truncates to 0 and so steps -1 at a time until -1 is left.
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1; //-1
            } else {
                realOffset = 1;  //1
            }
        }
        if (Math.abs(realTotalOffset) <= 1) {
            //剩余滚动量的绝对值不大于1时，结束滚动
            wheelView.b();
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            //设置新的滚动位置
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + realOffset);

            //如果收到允许，则跳过边界校验
            if (!wheelView.i()) {
                //每个选项的高度
                float itemHeight = wheelView.getItemHeight();
                //顶部边界
                float top = (-wheelView.getInitPosition()) * itemHeight;
                //底部边界
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    //通过上述和下部边界值，进行边界校验，以及越界修正
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - realOffset);
                    wheelView.b();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);
            // The remaining amount shrinks only after a step that stayed within the edges.
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
