/*
 * Builds one log record through a fluent chain and hands it to EIMLogUtil at the chosen level. A
 * record starts from buildMsg or a constructor, and both go through init to set the tag, simple
 * text, detail text and INFO level. The addDetail, level, d/i/w/e, tag and env methods then change
 * the same instance and return it, and submit dispatches it. Later calls in the chain win: a level
 * set by d() is replaced by a following addDetail(int, ...). Every method except the constructors
 * first asks InstrumentAPI whether $surgeonFlag handles its id, and if so returns whatever
 * surgeon$dispatch returns instead of running its own body.
 */
package me.ele.im.base.log;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMConfig;
import me.ele.im.base.EIMGrayConfig;
import me.ele.im.base.EIMOnlineConfig;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.user.EIMUserId;

/**
 * 日志消息封装
 */
public class LogMsg {

    /**
     * Static, so one value governs every instance; each method runs its own body whenever
     * InstrumentAPI.support returns false for it.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "eimsdk-NEW";
    private String simpleMsg = "";
    /**
     * Starts as a copy of simpleMsg; addDetail overwrites it rather than appending to it.
     */
    private String detailMsg = "";
    /**
     * Stays null until env() runs, and getExtraMsg adds the env prefix only when it is set.
     */
    private String env;
    private String tag = "";
    private int logLevel = Log.INFO;

    public LogMsg(String msg) {
        init(null, msg);
    }

    public LogMsg(String suffix, String msg) {
        init(suffix, msg);
    }

    public static LogMsg buildMsg(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (LogMsg) surgeon.surgeon$dispatch("6", new Object[]{msg});
        }
        return new LogMsg(msg);
    }

    /**
     * Each extra value is followed by a comma and space, and the result is glued straight onto
     * message, so buildMsg("send", 1, "a") gives "send1, a, ". A null message becomes the text
     * "null" here, not the "-NS-" placeholder. A conversion failure keeps what was joined so far
     * plus the error text.
     */
    public static LogMsg buildMsg(String message, Object... moreMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (LogMsg) surgeon.surgeon$dispatch("9", new Object[]{message, moreMsg});
        }
        StringBuilder sb = new StringBuilder();
        if (moreMsg != null && moreMsg.length > 0) {
            try {
                for (Object o : moreMsg) {
                    sb.append(String.valueOf(o)).append(", ");
                }
            } catch (Throwable e) {
                sb.append("转换moreMsg 出错").append(e.getMessage());
            }
        }
        return new LogMsg(message + sb.toString());
    }

    /**
     * Shared by both constructors. With suffix "-x" the tag becomes "eimsdk-NEW-x". A null msg is
     * stored as "-NS-", and the detail starts as a copy of it, so a record without addDetail still
     * logs both texts.
     */
    private void init(String suffix, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, suffix, msg});
            return;
        }
        tag = (suffix != null ? TAG + suffix : TAG);
        simpleMsg = (msg == null ? "-NS-" : msg);
        detailMsg = simpleMsg;
        logLevel = Log.INFO;
    }

    /**
     * Assembles a one-line snapshot of client state. It holds env and online IM version when a
     * config exists, then init status, then the IM2 user and login state only when init finished
     * and the gray config enables IM2, then the current conversation.
     */
    public static String getIMEnvironmentLog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{});
        }
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("IM Environment Log: ");
            EIMConfig eimConfig = EIMClient.getEimConfig();
            if (eimConfig != null) {
                sb.append("env: " + eimConfig.getEnv().toString());
                EIMOnlineConfig onlineConfig = eimConfig.getOnlineConfig();
                sb.append("use IM Version: " + (onlineConfig != null ? onlineConfig.useIMVersion().state : "null"));
            }
            sb.append(",im init: ");
            boolean checkInitFinished = false;

            // Init status is probed in its own try, so a failure there records "false" and the
            // rest of the snapshot is still built.
            try {
                checkInitFinished = EIMClient.checkInitFinished();
                sb.append(checkInitFinished);
            } catch (Throwable e) {
                e.printStackTrace();
                sb.append("false");
            }

            if (checkInitFinished && EIMGrayConfig.useIM2()) {
                EIMUserId userId = EIMClient.getCurrentIM2UserId();
                sb.append(",im2UserId:");
                sb.append(userId == null ? "" : userId.toString());
                sb.append("isIM2Login: ").append(EIMClient.isLogin(userId.uid));
            }

            EIMConversation conversation = EIMConvManager.getInstance().getConversation();
            if (conversation != null) {
                sb.append(",current conversation: ");
                sb.append(conversation.toString());
            }
        } catch (Throwable throwable) {
            // 打印异常环境信息
            throwable.printStackTrace();
            // A failure in the steps above keeps the text gathered so far and appends the failure
            // with its stack trace. If formatting the trace fails too, only its message is added.
            try {
                sb.append("获取Env失败" + Log.getStackTraceString(throwable));
            } catch (Throwable e) {
                sb.append("获取Env失败" + e.getMessage());
            }
        }
        return sb.toString();
    }

    /**
     * Replaces the detail text whatever the level; a null msg is stored as "-ND-".
     */
    public LogMsg addDetail(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (LogMsg) surgeon.surgeon$dispatch("11", new Object[]{this, msg});
        }
        detailMsg = (msg == null ? "-ND-" : msg);
        return this;
    }

    /**
     * Always sets the level, but rebuilds the detail only when that level is at least
     * EIMLogUtil.minDetailLogLevel and objects is non-null; otherwise the earlier detail stays.
     * Values get a trailing separator each: (Log.WARN, "id", 7) yields "id, 7, ". A conversion
     * error stores an error text as the detail instead.
     */
    public LogMsg addDetail(int logLevel, Object... objects) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (LogMsg) surgeon.surgeon$dispatch("12", new Object[]{this, logLevel, objects});
        }
        this.logLevel = logLevel;
        if (logLevel >= EIMLogUtil.minDetailLogLevel && objects != null) {
            try {
                StringBuilder sb = new StringBuilder();
                for (Object object : objects) {
                    sb.append(String.valueOf(object)).append(", ");
                }
                detailMsg = sb.toString();
            } catch (Throwable e) {
                detailMsg = "解析detail失败,error: " + e.getMessage();
            }
        }
        return this;
    }

    /**
     * Raises a lower level to INFO before delegating. After d() the level is DEBUG (3), and max(3,
     * 4) gives INFO (4); a level already at WARN or ERROR is kept.
     */
    public LogMsg addDetail(Object s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (LogMsg) surgeon.surgeon$dispatch("13", new Object[]{this, s});
        }
        return addDetail(Math.max(logLevel, Log.INFO), s);
    }

    public LogMsg d() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (LogMsg) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        level(Log.DEBUG);
        return this;
    }

    public LogMsg e() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (LogMsg) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        level(Log.ERROR);
        return this;
    }

    /**
     * Captures the snapshot at call time, not at submit; calling it again replaces the earlier
     * one.
     */
    public LogMsg env() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (LogMsg) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        env = getIMEnvironmentLog();
        return this;
    }

    /**
     * With no env, simple "a" and detail "b", this returns "simpleMsg: a, detailMsg: b". After
     * env(), the snapshot is prefixed with "env: " and no separator.
     */
    public String getExtraMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return (env != null ? "env: " + env : "") +
                "simpleMsg: " +
                simpleMsg +
                ", detailMsg: " +
                detailMsg;
    }

    public String getSimpleMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return simpleMsg;
    }

    public String getTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return tag;
    }

    public LogMsg i() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (LogMsg) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        level(Log.INFO);
        return this;
    }

    /**
     * Any int is accepted, but submit logs values other than DEBUG, WARN and ERROR as INFO.
     */
    public LogMsg level(int level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (LogMsg) surgeon.surgeon$dispatch("8", new Object[]{this, level});
        }
        this.logLevel = level;
        return this;
    }

    /**
     * Replaces the whole tag, including any constructor suffix, rather than appending to TAG.
     */
    public LogMsg tag(@NonNull String customTag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (LogMsg) surgeon.surgeon$dispatch("7", new Object[]{this, customTag});
        }
        this.tag = customTag;
        return this;
    }

    public LogMsg w() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (LogMsg) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        level(Log.WARN);
        return this;
    }

    public void submit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        try {
            switch (logLevel) {
                case Log.DEBUG:
                    EIMLogUtil.d(this);
                    break;
                case Log.INFO:
                    EIMLogUtil.i(this);
                    break;
                case Log.WARN:
                    EIMLogUtil.w(this);
                    break;
                case Log.ERROR:
                    EIMLogUtil.e(this);
                    break;
                default:
                    EIMLogUtil.i(this);
                    break;
            }
        } catch (Throwable e) {
            // A failure inside the logging call is printed and reported through the string
            // overload of EIMLogUtil.e, so submit does not pass it to the caller.
            e.printStackTrace();
            EIMLogUtil.e(e.getMessage());
        }
    }

}
