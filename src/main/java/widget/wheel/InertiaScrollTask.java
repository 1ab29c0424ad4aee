/*
 * Runs as a repeating timer task that carries the wheel on after a fling. On the first run it caps
 * the starting speed at ±2000. Each run moves the total scroll by velocity/100 pixels, applies
 * edge checks unless wheelView.i() returns true, and lowers the speed by 20 toward zero. It then
 * posts 1000 to trigger a redraw. Once the speed is at most 20 in magnitude, it calls b() and
 * posts 2000 instead.
 */
package widget.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * "惯性"滑行任务。
 */
public final class InertiaScrollTask extends TimerTask {
    /**
     * 限制临界速度
     */
    private static final float MAX_VELOCITY_FLING = 2000.0F;
    /**
     * 最初速度(初速度)
     */
    private final float initialVelocity;
    /**
     * 滚轮视图
     */
    private final WheelView wheelView;
    /**
     * 实时速度
     */
    private float velocity;

    public InertiaScrollTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        // Integer.MAX_VALUE marks that the first run has not happened yet, so the capping step
        // runs exactly once.
        this.velocity = Integer.MAX_VALUE;
    }


    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            //第一次执行run方法
            if (Math.abs(initialVelocity) > MAX_VELOCITY_FLING)
                // 需要限制速度
                velocity = initialVelocity > 0.0F ? MAX_VELOCITY_FLING : -MAX_VELOCITY_FLING;
            else
                velocity = initialVelocity;
        }

        if(Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            wheelView.b();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // For example, velocity 1500 moves the wheel 15px this run, and the next run uses 1480.
        // Any speed below 100 gives a step of 0.
        int delta = (int) (velocity/100);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - delta);
        if (!wheelView.i()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            double v1 = wheelView.getTotalScrollY() - itemHeight * 0.25;
            double v = wheelView.getTotalScrollY() + itemHeight * 0.25;
            // Within a quarter item of an edge, that edge is moved to this run's starting
            // position. The check below then undoes the step and sets a reverse speed of ±40,
            // which decays to ±20 and ends the task on the next run.
            if (v1 < top) {
                top = wheelView.getTotalScrollY() + delta;
            } else if (v > bottom) {
                bottom = wheelView.getTotalScrollY() + delta;
            }

            if (wheelView.getTotalScrollY() <= top) {
                velocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                velocity = -40F;
            }
        }
        if (velocity < 0.0F)
            velocity += 20F;
        else
            velocity -= 20F;
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
