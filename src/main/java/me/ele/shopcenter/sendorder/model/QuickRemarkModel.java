/*
 * Holds a list of quick remark entries, each with a name and deletable and editable flags. Entries
 * compare equal by name alone. The outer class and the nested class each have their own static
 * $surgeonFlag, and each accessor checks its key against that flag before dispatching or using the
 * field.
 */
package me.ele.shopcenter.sendorder.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class QuickRemarkModel {
    /**
     * The field is public, so direct reads and writes skip the dispatch check in getMsg_list and
     * setMsg_list; it is null until assigned.
     */
    public List<QuickSubModel> msg_list;
    /**
     * Because $surgeonFlag is static, it is not part of an entry's serialized state.
     */
    public static class QuickSubModel implements Serializable {
        public String name;

        /**
         * Both flags default to false, so an entry is neither deletable nor editable until its
         * setter is called.
         */
        private boolean isDeletable;

        private boolean isEditable;

        public String getName() {
            if(InstrumentAPI.support($surgeonFlag,"1")){
                return (String) $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            }
            return name;
        }

        public void setName(String name) {
            if(InstrumentAPI.support($surgeonFlag,"2")){
                $surgeonFlag.surgeon$dispatch("2",new Object[]{this,name});
            }else{
                this.name = name;
            }
        }

        public boolean isDeletable() {
            if(InstrumentAPI.support($surgeonFlag,"3")){
                return (boolean) $surgeonFlag.surgeon$dispatch("3",new Object[]{this});
            }
            return isDeletable;
        }

        public void setDeletable(boolean deletable) {
            if(InstrumentAPI.support($surgeonFlag,"4")){
                $surgeonFlag.surgeon$dispatch("4",new Object[]{this,deletable});
            }else{
                isDeletable = deletable;
            }
        }

        public boolean isEditable() {
            if(InstrumentAPI.support($surgeonFlag,"5")){
                return (boolean) $surgeonFlag.surgeon$dispatch("5",new Object[]{this});
            }
            return isEditable;
        }

        public void setEditable(boolean editable) {
            if(InstrumentAPI.support($surgeonFlag,"6")){
                $surgeonFlag.surgeon$dispatch("6",new Object[]{this,editable});
            }else{
                isEditable = editable;
            }
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if(InstrumentAPI.support($surgeonFlag,"7")){
                return (boolean) $surgeonFlag.surgeon$dispatch("7",new Object[]{this,obj});
            }
            // Only the names are compared, through getName, which may itself dispatch. For
            // example, an entry named A that is deletable equals a non-deletable entry named A, so
            // List.contains or remove will match either one. TextUtils.equals also treats two null
            // names as equal.
            if (obj instanceof QuickSubModel) {
                return TextUtils.equals(getName(), ((QuickSubModel) obj).getName());
            }

            // Reached only when obj is null or another type; Object.equals compares identity, so
            // this branch returns false.
            return super.equals(obj);
        }
        private transient static ISurgeon $surgeonFlag;
    }

    public List<QuickSubModel> getMsg_list() {
        if(InstrumentAPI.support($surgeonFlag,"1")){
            // The unchecked cast does not check element types, so a wrong list from the handler
            // fails only when an element is read.
            return (List<QuickSubModel>) $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        return msg_list;
    }

    public void setMsg_list(List<QuickSubModel> msg_list) {
        if(InstrumentAPI.support($surgeonFlag,"2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,msg_list});
        }else{
            this.msg_list = msg_list;
        }
    }
    private transient static ISurgeon $surgeonFlag;
}
