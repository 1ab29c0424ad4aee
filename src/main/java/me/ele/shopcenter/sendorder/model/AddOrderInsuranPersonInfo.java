/*
 * Models a person record for an order, plus an integer show_modify value, with the record held in
 * an inner class. Every accessor in both classes follows the same pattern. It copies the class's
 * static $surgeonFlag into a local and asks InstrumentAPI.support whether the method's string key
 * is handled. If it is, the method returns or discards what surgeon$dispatch gives back, passing
 * the receiver and any argument in an Object array. Otherwise it reads or writes the field
 * directly. Neither class validates values or links related fields, so callers decide what each
 * value holds.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class AddOrderInsuranPersonInfo {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until set; getPerson_info returns it as stored.
     */
    public InsurancePersonInfoModel person_info;
    /**
     * Returned as a raw int; nothing here maps it to true or false.
     */
    public int show_modify;

    /**
     * A non-static inner class, so each instance carries a reference to an enclosing
     * AddOrderInsuranPersonInfo and must be created through one, e.g. outer.new
     * InsurancePersonInfoModel().
     */
    public class InsurancePersonInfoModel {
        /**
         * Separate from the outer class's field, so keys 1 to 18 in this class are looked up
         * through this field, not through the one used for the outer keys 1 to 4.
         */
        private static transient ISurgeon $surgeonFlag;
        /**
         * The three flags are plain fields that no other setter changes, so writing person_name,
         * phone or person_idcard leaves the matching flag as it was.
         */
        public boolean isPersonIdCardChanged;
        public boolean isPersonNameChanged;
        public boolean isPhoneChanged;
        public String person_idcard;
        public String person_name;
        public String phone;
        /**
         * Each show_ field is stored apart from its plain counterpart, and setting one never
         * updates the other.
         */
        public String show_person_idcard;
        public String show_person_name;
        public String show_phone;

        /**
         * Keys come in pairs, with each getter's key one below its setter's, e.g. getPerson_idcard
         * uses 9 and setPerson_idcard uses 10.
         */
        public String getPerson_idcard() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return this.person_idcard;
        }

        public String getPerson_name() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return this.person_name;
        }

        public String getPhone() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return this.phone;
        }

        public String getShow_person_idcard() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.show_person_idcard;
        }

        public String getShow_person_name() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.show_person_name;
        }

        public String getShow_phone() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return this.show_phone;
        }

        /**
         * The dispatch result is cast to Boolean and unboxed, so a hook that returns another type
         * makes this throw ClassCastException.
         */
        public boolean isPersonIdCardChanged() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                return ((Boolean) surgeon.surgeon$dispatch("15", new Object[]{this})).booleanValue();
            }
            return this.isPersonIdCardChanged;
        }

        public boolean isPersonNameChanged() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return ((Boolean) surgeon.surgeon$dispatch("13", new Object[]{this})).booleanValue();
            }
            return this.isPersonNameChanged;
        }

        public boolean isPhoneChanged() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "17")) {
                return ((Boolean) surgeon.surgeon$dispatch("17", new Object[]{this})).booleanValue();
            }
            return this.isPhoneChanged;
        }

        /**
         * The setter name drops the "is" prefix its getter uses. Boolean.valueOf boxes the
         * primitive so it fits the Object array handed to the dispatch call.
         */
        public void setPersonIdCardChanged(boolean isPersonIdCardChanged) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "16")) {
                surgeon.surgeon$dispatch("16", new Object[]{this, Boolean.valueOf(isPersonIdCardChanged)});
                return;
            }
            this.isPersonIdCardChanged = isPersonIdCardChanged;
        }

        public void setPersonNameChanged(boolean isPersonNameChanged) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, Boolean.valueOf(isPersonNameChanged)});
                return;
            }
            this.isPersonNameChanged = isPersonNameChanged;
        }

        /**
         * When the key is supported, the value goes only to the dispatch call and the field is not
         * written, so a later undispatched getPerson_idcard returns the old value.
         */
        public void setPerson_idcard(String person_idcard) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, person_idcard});
                return;
            }
            this.person_idcard = person_idcard;
        }

        public void setPerson_name(String person_name) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, person_name});
                return;
            }
            this.person_name = person_name;
        }

        public void setPhone(String phone) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, phone});
                return;
            }
            this.phone = phone;
        }

        public void setPhoneChanged(boolean isPhoneChanged) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "18")) {
                surgeon.surgeon$dispatch("18", new Object[]{this, Boolean.valueOf(isPhoneChanged)});
                return;
            }
            this.isPhoneChanged = isPhoneChanged;
        }

        public void setShow_person_idcard(String show_person_idcard) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, show_person_idcard});
                return;
            }
            this.show_person_idcard = show_person_idcard;
        }

        public void setShow_person_name(String show_person_name) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, show_person_name});
                return;
            }
            this.show_person_name = show_person_name;
        }

        public void setShow_phone(String show_phone) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, show_phone});
                return;
            }
            this.show_phone = show_phone;
        }
    }

    /**
     * Returns the stored instance itself, so changes made through it show up in this object.
     */
    public InsurancePersonInfoModel getPerson_info() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (InsurancePersonInfoModel) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.person_info;
    }

    /**
     * Unboxes the Integer from the dispatch call; without dispatch, the stored int is returned
     * unchanged.
     */
    public int getShow_modify() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return this.show_modify;
    }

    /**
     * Replaces the reference only; the previous inner instance is left untouched.
     */
    public void setPerson_info(InsurancePersonInfoModel insurancePersonInfoModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, insurancePersonInfoModel});
            return;
        }
        this.person_info = insurancePersonInfoModel;
    }

    /**
     * Accepts any int, including negatives; Integer.valueOf boxes it for the dispatch array.
     */
    public void setShow_modify(int showModify) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(showModify)});
            return;
        }
        this.show_modify = showModify;
    }
}
