/*
 * Holds one insurance option: a plan id, postion, premium and total insured amount stored as ints,
 * plus display strings for the two amounts. Each getter has an odd id string and its matching
 * setter the next even one. When InstrumentAPI.support accepts an id, the call goes to
 * $surgeonFlag.surgeon$dispatch with this and any argument, and the field is neither read nor
 * written.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class InsuranceModel {

    private static transient ISurgeon $surgeonFlag;
    /**
     * These fields are public, so code that assigns them directly skips the dispatch checks in the
     * setters.
     */
    public String insured_plan_id;
    public int postion;
    public int premium;
    /**
     * The display strings are stored apart from the int amounts. No method here derives one from
     * the other or keeps them in step, so callers must set both.
     */
    public String show_premium;
    public String show_total_insured_amount;
    public int total_insured_amount;

    public String getInsured_plan_id() {
        String str = "3";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return insured_plan_id;
    }

    public int getPostion() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            // The dispatcher returns an Object. It must be a non-null Integer for this cast and
            // unboxing to succeed.
            return ((Integer) $surgeonFlag.surgeon$dispatch(str, new Object[]{this})).intValue();
        }
        return postion;
    }

    public int getPremium() {
        String str = "5";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return ((Integer) $surgeonFlag.surgeon$dispatch(str, new Object[]{this})).intValue();
        }
        return premium;
    }

    public String getShow_premium() {
        String str = "9";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return show_premium;
    }

    public String getShow_total_insured_amount() {
        String str = "11";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return show_total_insured_amount;
    }

    public int getTotal_insured_amount() {
        String str = "7";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return ((Integer) $surgeonFlag.surgeon$dispatch(str, new Object[]{this})).intValue();
        }
        return total_insured_amount;
    }

    public void setInsured_plan_id(String insured_plan_id) {
        String str = "4";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, insured_plan_id});
            // Returning right after dispatch leaves the field unchanged, so the fallback getter
            // will not see the value unless the dispatcher stores it.
            return;
        }
        this.insured_plan_id = insured_plan_id;
    }

    public void setPostion(int i) {
        String str = "2";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            // The int is boxed with Integer.valueOf because dispatch arguments travel after this
            // in an Object array.
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, Integer.valueOf(i)});
            return;
        }
        this.postion = i;
    }

    public void setPremium(int i) {
        String str = "6";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, Integer.valueOf(i)});
            return;
        }
        this.premium = i;
    }

    public void setShow_premium(String show_premium) {
        String str = "10";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, show_premium});
            return;
        }
        this.show_premium = show_premium;
    }

    public void setShow_total_insured_amount(String show_total_insured_amount) {
        String str = "12";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, show_total_insured_amount});
            return;
        }
        this.show_total_insured_amount = show_total_insured_amount;
    }

    public void setTotal_insured_amount(int totalInsuredAmount) {
        String str = "8";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, Integer.valueOf(totalInsuredAmount)});
            return;
        }
        this.total_insured_amount = totalInsuredAmount;
    }
}
