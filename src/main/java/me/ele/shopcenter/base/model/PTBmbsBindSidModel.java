/*
 * Pairs an account type string with a token string; both start null. Each is read and written
 * through accessors that pass the call to surgeon$dispatch when InstrumentAPI.support accepts
 * their key, and otherwise use the field.
 */
package me.ele.shopcenter.base.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTBmbsBindSidModel {
    private transient static ISurgeon $surgeonFlag;
    private String account_type;
    private String token;

    public String getAccount_type() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return account_type;
    }

    public String getToken() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return token;
    }

    public void setAccount_type(String account_type) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, account_type});
        } else {
            this.account_type = account_type;
        }
    }

    /**
     * When the call is dispatched, the passed token goes only to the dispatcher, and the field
     * keeps its previous value.
     */
    public void setToken(String token) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, token});
        } else {
            this.token = token;
        }
    }
}
