/*
 * Adds optional repeating delivery to an IndexObserver listener. notifyObserver calls
 * CheckStartTimer, which stores the key and value and cancels any earlier timer. When count is
 * positive, it starts a Timer that calls observerUpData again at each interval until the count
 * runs out or notifyTaskSuccessed cancels it.
 */
package me.ele.config.freya;

import java.util.Timer;
import java.util.TimerTask;

abstract public class ObserverListener implements IndexObserver.ObserverListener{

    private Timer mTimer;
    private String mMsgKey;
    private Object mContent;

    /** 循环次数 **/
    private int count = 0;
    /** 间隔时间 **/
    private int millisecond;



    public ObserverListener(){
        this(0,0);
    }

    public ObserverListener(int count,int millisecond){
        setTimer(count,millisecond);
    }

    /* 判断是否需要启动计时*/
    private boolean isNeedTimer(){
        return count > 0;
    }

    private void removeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    private void setMsgData(String eventKey, Object o){
        mMsgKey = eventKey;
        mContent = o;
    }
    private void startTimer(){
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            private int icount = 0;
            @Override
            public void run() {
                // icount starts at 0, and the timer is cancelled only once icount reaches count,
                // with a delivery still made on that pass. With count 2 and 1000 ms, calls come at
                // 1000, 2000 and 3000 ms, on the Timer's own thread.
                if (icount >= count) {
                    removeTimer();
                }
                observerUpData(mMsgKey, mContent);
                icount++;
            }
        };
        mTimer.schedule(mTimerTask, millisecond, millisecond);
    }
    public void CheckStartTimer(String eventKey, Object o){

        setMsgData(eventKey,o);
        //需要先清空之前的计时
        removeTimer();

        if (isNeedTimer()){
            startTimer();
        }
    }
    /**  表示任务请求已经成功，停止定时器循环 **/
    public void notifyTaskSuccessed(){
        if (isNeedTimer()){
            removeTimer();
        }
    }
    public ObserverListener setTimer(int count, int millisecond) {
        this.count = count;
        this.millisecond = millisecond;
        return this;
    }

    @Override
    public abstract void observerUpData(String key, Object o);
}
