package app.lifecycle3;

import channel.AttachChannel;
import coldstart.Stage;
import me.ele.altriax.launcher.config.impl.AltriaXCold;

/**
 * Hands a stage of the cold start the tasks that the plan (AltriaXCold) gives it.
 */
public final class StageEventDispatcher {

    private static final AltriaXCold PLAN = new AltriaXCold();

    private StageEventDispatcher() {
    }

    public static void dispatchStages(AttachChannel<String> channel, String stage) {
        switch (stage) {
            case Stage.MAIN_LAUNCH:
                PLAN.genMainLaunch(channel);
                break;
            case Stage.MAIN_ATTACH_HEAD:
                PLAN.genMainAttachHead(channel);
                break;
            case Stage.MAIN_ATTACH_TAIL:
                PLAN.genMainAttachTail(channel);
                break;
            case Stage.MAIN_CREATE:
                PLAN.genMainCreate(channel);
                break;
            case Stage.MAIN_IDLE:
                PLAN.genMainIdle(channel);
                break;
            case Stage.MAIN_IDLE_2S:
                PLAN.genMainIdle2s(channel);
                break;
            case Stage.MAIN_IDLE_5S:
                PLAN.genMainIdle5s(channel);
                break;
            case Stage.MAIN_IDLE_10S:
                PLAN.genMainIdle10s(channel);
                break;
            case Stage.MAIN_IDLE_15S:
                PLAN.genMainIdle15s(channel);
                break;
            case Stage.MAIN_IDLE_30S:
                PLAN.genMainIdle30s(channel);
                break;
            case Stage.MAIN_SCHEMA_WEB_WAKED:
                PLAN.genMainSchemaWebWaked(channel);
                break;
            case Stage.CHANNEL_ATTACH:
                PLAN.genChannelAttach(channel);
                break;
            default:
                break;
        }
    }
}
