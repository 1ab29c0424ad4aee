/*
 * Sends share outcomes as analytics events through VelveTro. reportShare and reportShareError both
 * emit a share_action event with count 1, group Share and Warning level, tagged with the channel
 * and a content kind from getContentType. Error reports add the error's type and code as tags and
 * its message as a dimension, so the two kinds differ only by those extra fields. Each method
 * defers to the static $surgeonFlag hook when the hook supports that method's key.
 */
package share.util;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import me.ele.hb.share.ShareError;
import me.ele.hb.share.content.BaseShareContent;
import me.ele.hb.share.content.HBSharedMiniProgram;
import me.ele.hb.share.content.ImageShareContent;
import me.ele.hb.share.content.LinkShareContent;
import me.ele.hb.share.content.TextShareContent;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ShareReporter {
    private static transient ISurgeon $surgeonFlag;

    public static void reportShare(int shareChannel, BaseShareContent shareContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{shareChannel, shareContent});
            return;
        }
        HashMap<String, String> tags = new HashMap<>();
        // The channel is stored as its decimal string; for example, channel 2 becomes the tag
        // value "2".
        tags.put("channel", String.valueOf(shareChannel));
        tags.put("sharedContent", getContentType(shareContent));
        // Dimensions are null here; only error reports pass a map.
        VelveTro.getInstance().trackTimedEventWithLevel("share_action", 1L, null,
                tags,
                "Share",
                APFAnswersLogLevel.Warning);
    }

    /**
     * shareContent may be null and is then tagged as an empty string, but shareError is
     * dereferenced for its type, code and message, so it must not be null.
     */
    public static void reportShareError(int shareChannel, @Nullable BaseShareContent shareContent, ShareError shareError) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{shareChannel, shareContent, shareError});
            return;
        }
        HashMap<String, String> tags = new HashMap<>();
        tags.put("channel", String.valueOf(shareChannel));
        tags.put("sharedContent", getContentType(shareContent));
        tags.put("errorType", String.valueOf(shareError.getType()));
        tags.put("errorCode", String.valueOf(shareError.getCode()));

        HashMap<String, Object> dimens = new HashMap<>();
        dimens.put("errorMessage", shareError.getMessage());

        VelveTro.getInstance().trackTimedEventWithLevel("share_action", 1L, dimens,
                tags,
                "Share",
                APFAnswersLogLevel.Warning);
    }

    private static String getContentType(@Nullable BaseShareContent shareContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{shareContent});
        }
        // Null content yields an empty string, while "unknown" is kept for non-null content of an
        // unlisted class. The first instanceof that matches decides the result; for example, a
        // LinkShareContent gives "webPage".
        if (shareContent == null) {
            return "";
        }
        if (shareContent instanceof TextShareContent) {
            return "text";
        } else if (shareContent instanceof ImageShareContent) {
            return "image";
        } else if (shareContent instanceof LinkShareContent) {
            return "webPage";
        } else if (shareContent instanceof HBSharedMiniProgram) {
            return "miniProgram";
        } else {
            return "unknown";
        }
    }
}
