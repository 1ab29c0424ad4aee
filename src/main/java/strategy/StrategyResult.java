package strategy;

import channel.AttachChannel;

/**
 * The launch plan: for each stage of the start, the tasks to run then.
 */
public interface StrategyResult<T> {

    void genMainLaunch(AttachChannel<T> attach);

    void genMainAttachHead(AttachChannel<T> attach);

    void genMainAttachTail(AttachChannel<T> attach);

    void genMainAttachDebug(AttachChannel<T> attach);

    void genMainCreate(AttachChannel<T> attach);

    void genMainFirstActivity(AttachChannel<T> attach);

    void genMainBootFinished(AttachChannel<T> attach);

    void genMainIdle(AttachChannel<T> attach);

    void genMainIdle2s(AttachChannel<T> attach);

    void genMainIdle5s(AttachChannel<T> attach);

    void genMainIdle10s(AttachChannel<T> attach);

    void genMainIdle15s(AttachChannel<T> attach);

    void genMainIdle30s(AttachChannel<T> attach);

    void genMainSchemaWaked(AttachChannel<T> attach);

    void genMainSchemaWebWaked(AttachChannel<T> attach);

    void genChannelAttach(AttachChannel<T> attach);
}
