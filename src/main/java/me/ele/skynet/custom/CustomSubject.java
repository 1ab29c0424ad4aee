/*
 * Collects custom data tasks and queues them for upload. initialize must run first. It publishes
 * the singleton, opens a DataStore named custom, and wires that store into a DataSender set up
 * with a CustomRule. dispatch then posts work that wraps the task's data in a log record, encodes
 * it into the store and triggers the sender.
 */
package me.ele.skynet.custom;

import android.content.Context;

import me.ele.mt.apm.model.ApmLogOuterClass;
import me.ele.mt.apm.model.packet.ApmPacket;
import me.ele.skynet.core.ApmLogHelper;
import me.ele.skynet.core.Subject;
import me.ele.skynet.core.log.LogFactory;
import me.ele.skynet.core.protocol.ProtocolEncoder;
import me.ele.skynet.support.store.DataStore;

public class CustomSubject extends Subject {
    private static LogFactory.Logger logger = LogFactory.getLogger("Collect");
    public static CustomSubject instance;
    public DataStore channel;
    public DataSender dataSender;

    @Override
    public void initialize(Context context) {
        CustomSubject.instance = this;
        channel = new DataStore(context, "custom");
        setup(new CustomRule(), dataSender = new DataSender(channel));
    }

    private void upload(ApmLogOuterClass.ApmLog apmLog) {
        ApmPacket apmPacket = ApmLogHelper.wrap(apmLog);
        // The encoded packet is saved before trigger runs, so the sender finds it already in the
        // store.
        channel.save(ProtocolEncoder.encode(apmPacket));
        trigger(dataSender);
    }

    static void dispatch(final CustomTask task) {
        // Tasks dispatched before initialize has run are dropped without any record.
        if (CustomSubject.instance == null) {
            return;
        }
        CustomSubject.instance.post(new Runnable() {
            @Override
            public void run() {
                logger.log("【collect】 custom data");
                ApmLogOuterClass.ApmLog log = ApmLogHelper.newBuilder().setData(task.getData()).build();
                CustomSubject.instance.upload(log);
            }
        });
    }

}
