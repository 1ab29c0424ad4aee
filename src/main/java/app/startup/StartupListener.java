/*
 * Implements the startup strategy callbacks as hooks that do nothing by default. Each method reads
 * the shared static hot-patch hook once, asks InstrumentAPI whether that hook supports the
 * method's own string id, and if so hands the call over with the receiver and the attach channel.
 * With no hook set, or one that does not support the id, every callback returns without touching
 * the channel. The ids are distinct across the class, so one hook can tell which lifecycle
 * callback reached it from the id alone.
 */
package app.startup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import channel.AttachChannel;

import strategy.StrategyResult;

public class StartupListener implements StrategyResult<String> {
    // Hot-patch hook: when set and it supports a method's id, that call is handed to it.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void genMainLaunch(AttachChannel<String> attach) {
        // Copied into a local so the support check and the dispatch use the same reference even if
        // the static field is reassigned between them.
        ISurgeon surgeon = $surgeonFlag;
        // When support reports false for id "4" the method ends with no effect, so this callback
        // is a no-op unless a hook claims that id.
        if (InstrumentAPI.support(surgeon, "4")) {
            // Arguments go as receiver first and channel second, the same layout every callback in
            // this class sends; the dispatch result is dropped because the method is void.
            surgeon.surgeon$dispatch("4", new Object[]{this, attach});
        }
    }

    /**
     * Id "3"; as in every callback here, the channel is only passed along and never read, so
     * whatever happens to it is up to the hook.
     */
    public void genMainSecurityGuard(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, attach});
        }
    }

    public void genMainFront(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, attach});
        }
    }

    public void genMainBackground(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainBootFinished(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainCreate(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, attach});
        }
    }

    public void genMainCreateEnd(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainFirstActivity(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, attach});
        }
    }

    public void genMainForeground(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, attach});
        }
    }

    public void genMainColdLogin(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, attach});
        }
    }

    /**
     * Login and logout take ids "21" and "22".
     */
    public void genMainLogin(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, attach});
        }
    }

    public void genMainLogout(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, attach});
        }
    }

    /**
     * Id "1" belongs to this attach callback, not to the first method in the class; the 30 methods
     * use the ids "1" to "30" once each, so reusing an id would leave the hook unable to tell two
     * callbacks apart.
     */
    public void genMainAttach(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainAttachHead(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainAttachTail(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainAttachDebug(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainIdle2s(AttachChannel<String> attach) {
        // Idle ids do not rise with the delay in the name: 2s uses "19", 5s "18", 10s "15", 15s
        // "16", 30s "17" and plain idle "20", so look the id up per method rather than deriving
        // it.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainIdle5s(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainIdle10s(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainIdle15s(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainIdle30s(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainIdle(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, attach});
        }
    }

    /**
     * The schema and web schema wake-up callbacks use ids "23" and "24".
     */
    @Override
    public void genMainSchemaWaked(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, attach});
        }
    }

    @Override
    public void genMainSchemaWebWaked(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, attach});
        }
    }

    /**
     * The three Windmill callbacks take consecutive ids "27" to "29" in declaration order.
     */
    public void genWindmillAttach(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, attach});
        }
    }

    public void genWindmillCreate(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, attach});
        }
    }

    public void genWindmillFirstActivity(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, attach});
        }
    }

    @Override
    public void genChannelAttach(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, attach});
        }
    }

    public void genSafeModeAttach(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, attach});
        }
    }

    /**
     * Id "30" is the highest in use; a new callback added here needs an id not already taken in
     * this class.
     */
    public void genUCAttach(AttachChannel<String> attach) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, attach});
        }
    }
}
