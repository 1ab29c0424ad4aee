/*
 * ScrollView that takes over a downward drag once its content is scrolled to the top, and reports
 * the taken-over touch events to a ScrollListener through onScrollTouch. shouldIntercept holds the
 * drag state shared by onInterceptTouchEvent and onTouchEvent. A takeover starts on a downward
 * move at scroll offset 0 and lasts until the next down or up event.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LazyScrollView extends ScrollView {

    public interface ScrollListener{

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollTouch(MotionEvent event);
    }

    private ScrollListener scrollListener;

    private float lastX;
    private float lastY;
    private boolean intercepting;
    private boolean isDown;
    private MotionEvent lastEvent;

    public LazyScrollView(Context context) {
        super(context);
        initView();
    }

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LazyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
    }

    public void setOnScrollListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    /**
     * Returns true while a downward drag started at the top of the scroll view is in progress.
     */
    private boolean shouldIntercept(MotionEvent event){

        boolean result = false;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears any takeover left from the previous one.
                intercepting = false;
                isDown = true;
                Log.w("touch", "x:" + event.getX() + "y:" + event.getY());

                break;
            case MotionEvent.ACTION_MOVE:
                Log.w("move", "x:" + event.getX() + "y:" + event.getY());


                // Once taken over, every later move in the gesture stays taken over, even if the
                // finger turns upward or the content scrolls.
                if(intercepting) result = true;

                if(getScrollY()==0){
                    // The move is compared with the previous event's y. At offset 0, a lastY of
                    // 100 and a y of 112 give +12, so the takeover starts; a y of 95 gives -5 and
                    // it does not.
                    if((event.getY() - lastY) > 0){
                        result = true;
                        intercepting = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                Log.w("up", "x:" + event.getX() + "y:" + event.getY());
                break;
        }
        // Recorded on every action, so the next move measures its delta from this event. Both
        // touch methods call shouldIntercept, so whichever of them runs last sets the baseline.
        lastX = event.getX();
        lastY = event.getY();
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        // While taken over, the event goes to the listener and this view reports it as unhandled,
        // so ScrollView's own scrolling does not run for it.
        if(shouldIntercept(ev)){
            if(isDown){

            }
            if(scrollListener!=null)
                scrollListener.onScrollTouch(ev);
            Log.w("onTouchEvent","false");
            result = false;
            lastEvent = ev;
        }else{
            lastEvent = ev;
            result = super.onTouchEvent(ev);
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Super runs first, so ScrollView still intercepts its ordinary scroll drags. The takeover
        // can only add interceptions and never cancels one.
        boolean result = super.onInterceptTouchEvent(ev);

        Log.w("onInterceptTouchEventSuper",String.valueOf(result));

        if(shouldIntercept(ev)){
            Log.w("onInterceptTouchEvent","true");
            result = true;
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
