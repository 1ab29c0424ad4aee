/*
 * Waits for a protected connection-state event, then submits the stored next task to the
 * connection and finishes. run only registers the listener, and every other event is ignored.
 */
package app.ota;

import sensor.event.ConnectionStateEvent;
import sensor.event.Event;
import sensor.event.EventHandler;

import app.log3.OtaLogger;
import me.ele.aiot.sensor.internal.SensorGattCallback;

public class WaitConnectionTask extends BaseTask implements EventHandler {
    private SensorGattCallback connection;

    private BaseTask nextTask;

    public WaitConnectionTask(SensorGattCallback connection, BaseTask nextTask) {
        this.connection = connection;
        this.nextTask = nextTask;
    }

    @Override
    public void handle(Event event, SensorGattCallback connection) {
        if (event instanceof ConnectionStateEvent.ConnectionStateEventProtected) {
            this.connection.submitTask(nextTask);
            notifyFinish();
        }
    }


    @Override
    public void cancel() {
        OtaLogger.logUpgrade("eventHandlers WaitingForConnection removeEventListener");
        connection.removeEventListener(this);
    }

    /**
     * Returns the task queued after the connection event, where BaseTask returns itself.
     */
    @Override
    public BaseTask getNextTask() {
        return nextTask;
    }

    @Override
    public void run() {
        connection.addEventListener(this);
    }




}
