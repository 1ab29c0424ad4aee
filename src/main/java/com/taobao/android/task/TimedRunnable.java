/*
 * Decorator that times one run of a wrapped task and calls its listener when the run takes longer
 * than 3000 ms. Creation, start and end times come from SystemClock.uptimeMillis, and toString
 * derives the queue wait and the run time from them.
 */
package com.taobao.android.task;

import android.os.SystemClock;

public class TimedRunnable implements Runnable{
    private final Runnable runnable;
    private final String runnableClassName;
    private String hostName="";
    private final long createdTime=SystemClock.uptimeMillis();
    /**
     * A value of -1 means not started or not finished; isCompleted relies on runEndTime staying -1
     * until the task returns.
     */
    private long runStartTime=-1;
    private long runEndTime=-1;

    private final SlowTaskListener listener;


    protected TimedRunnable(Runnable runnable,SlowTaskListener listener){
        if(runnable==null){
            throw  new IllegalArgumentException();
        }
        this.runnable=runnable;
        this.listener=listener;
        runnableClassName=runnable.getClass().getName();
        try {
            Reflector target=Reflector.wrap(runnable);
            // this$0 holds the enclosing instance of an inner or anonymous class; when the field
            // is absent the lookup throws and hostName stays empty.
            hostName=target.getField("this$0").get().getClass().getName();
        }catch (Throwable t){

        }
    }


    public void reportSlow(long timeThreshold){
        if(listener!=null){
            listener.onTaskSlow(this,timeThreshold);
        }
    }
    @Override
    public void run() {//执行
        runStartTime=SystemClock.uptimeMillis();
        // If the task throws, runEndTime stays -1, nothing is reported and the exception
        // propagates to the caller of run.
        runnable.run();
        runEndTime=SystemClock.uptimeMillis();
        long cost=runEndTime-runStartTime;

        // The check is strictly greater than, so a 3000 ms run is not reported and a 3001 ms run
        // is; the listener runs on the same thread, after the task.
        if(cost>3000L){
            reportSlow(cost);
        }

    }

    @Override
    public String toString() {
        boolean isCompleted=isCompleted();
        return "{" +
                "runnable=" + runnableClassName +
                ", host=" + hostName +
                ", createdTime=" + createdTime +//任务提交的时间
                ", isCompleted=" + isCompleted +
                ", costDuration|runDuration=" + (isCompleted?(runEndTime -runStartTime):(SystemClock.uptimeMillis() -runStartTime)) +
                ", waitDuration=" + (runStartTime -createdTime) +
                '}';
    }

    public boolean isCompleted(){
        return runEndTime!=-1;
    }
}
