// Stand-in for the kankan Android Wheel library's OnWheelScrollListener (kankan.wheel, not served).
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
