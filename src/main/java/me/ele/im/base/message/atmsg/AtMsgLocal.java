/*
 * Decodes the at marker kept in a conversation's local extras into a message id, creation time and
 * an at-all flag; isValid tells whether decoding produced usable values.
 */
package me.ele.im.base.message.atmsg;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class AtMsgLocal {
    private transient static ISurgeon $surgeonFlag;
    public String mid;
    public long createAt = -1;
    public boolean beAtAll = false;

    /**
     * @param info "mid&&createAt"
     * @param type at类型，"00"代表@所有人
     */
    public AtMsgLocal(String info, String type) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // Example: "m1&&1700" gives mid "m1" and createAt 1700, while any other part count leaves
        // mid null and createAt -1.
        String[] arrs = info.split("&&");
        if (arrs == null || arrs.length != 2) {
            return;
        }
        try {
            this.mid = arrs[0];
            this.createAt = Long.parseLong(arrs[1]);
            this.beAtAll = "00".equals(type);
        } catch (Exception e) {
            // A non-numeric time resets mid to "" as well, so isValid fails.
            this.mid = "";
            this.createAt = -1;
        }
    }

    public boolean isValid() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return !TextUtils.isEmpty(mid) && createAt > 0;
    }
}
