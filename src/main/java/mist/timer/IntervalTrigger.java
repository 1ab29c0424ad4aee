/*
 * Timer task that, on each tick, builds a child node event from the stored event and hands it with
 * the timer to an action callback, and never asks the timer to stop.
 */
package mist.timer;

import app.action.context.NodeEvent;
import action.ActionCallback;
import com.lorrezo.android.mist.core.expression.ExpressionContext;

public class IntervalTrigger implements MistTimer.TimerTask2 {
    MistTimer timer;
    NodeEvent context;
    ActionCallback dispatcher;
    ExpressionContext expression;

    public IntervalTrigger(NodeEvent context, ActionCallback dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.expression = context.expressionContext.snapshot();
    }


    @Override
    public boolean execute() {


        // The MistTimer constructor calls attach, so timer is set before any tick; a timer named
        // "poll" gives a child named "poll_interval_trigger".
        NodeEvent event = NodeEvent.createBuilder(context.mistContext)
                .childOf(timer.name + "_interval_trigger", context);
        event.expressionContext.copyState(this.context.mistContext.getMistItem().getDataContext());
        return dispatch(event, dispatcher,  timer);
    }

    private boolean dispatch(NodeEvent event, ActionCallback callback, Object data) {
        callback.onResult(event, data);
        // Returning false keeps a repeating timer scheduled.
        return false;
    }


    @Override
    public void attach(MistTimer timer) {
        this.timer = timer;
    }
}
