/*
 * Groups a goods configuration: lists of goods categories and goods sources plus two weight
 * descriptions. Each value sits in a public field and can also be reached through a getter and
 * setter. Every accessor, in the outer class and in all three nested classes, first asks
 * InstrumentAPI.support whether its class's static $surgeonFlag hook handles the accessor's string
 * id. If it does, the call goes to surgeon$dispatch with an Object array holding this and then any
 * argument; otherwise the field is read or written directly. Each class numbers its own ids, so
 * the same id means different methods in different classes.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its three nested classes, the outer class does not implement Serializable. Its four
 * fields are public, so code that assigns them directly skips the accessors and their hook check.
 */
public class PTGoodsInfoConfig {
    /**
     * GoodsSource is an inner (non-static) class, so creating one needs an enclosing
     * PTGoodsInfoConfig instance, unlike GoodsCategory. Its ids follow field order, with the
     * getter odd and its setter one higher: source 1/2, name 3/4, valid 5/6, sort 7/8, url 9/10.
     */
    public class GoodsSource implements Serializable {
        /**
         * The hook is static, so one value serves every GoodsSource, and it is not part of any
         * serialized object.
         */
        private static transient ISurgeon $surgeonFlag;
        public int source;
        public String name;
        public boolean valid;
        public int sort;
        public String url;

        public int getSource() {
            ISurgeon surgeon = $surgeonFlag;
            // When the call is dispatched, the result is cast to Integer and unboxed, so the
            // handler must return a non-null Integer; otherwise this getter throws
            // ClassCastException or NullPointerException.
            return InstrumentAPI.support(surgeon, "1") ? ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue() : source;
        }

        public void setSource(int source) {
            ISurgeon surgeon = $surgeonFlag;
            // A handled setter returns right after dispatch, so the field keeps its old value
            // unless the handler writes it.
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(source)});
                return;
            }
            this.source = source;
        }

        public String getName() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "3") ? (String) surgeon.surgeon$dispatch("3", new Object[]{this}) : name;
        }

        public void setName(String name) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, name});
                return;
            }
            this.name = name;
        }

        public boolean isValid() {
            ISurgeon surgeon = $surgeonFlag;
            // The Boolean is unboxed just like the Integer results, so a null return throws here.
            return InstrumentAPI.support(surgeon, "5") ? ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{this})).booleanValue() : valid;
        }

        public void setValid(boolean valid) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, Boolean.valueOf(valid)});
                return;
            }
            this.valid = valid;
        }

        public int getSort() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "7") ? ((Integer) surgeon.surgeon$dispatch("7", new Object[]{this})).intValue() : sort;
        }

        public void setSort(int sort) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(sort)});
                return;
            }
            this.sort = sort;
        }

        public String getUrl() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "9") ? (String) surgeon.surgeon$dispatch("9", new Object[]{this}) : url;
        }

        public void setUrl(String url) {
            ISurgeon surgeon = $surgeonFlag;
            // Follows the same dispatch-or-assign rule as the other setters, written as if/else
            // instead of an early return.
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, url});
            } else {
                this.url = url;
            }
        }
    }

    /**
     * GoodsWeight is another inner class. Here the ids do not follow field order: weight uses 1/2
     * and is_default uses 3/4, although is_default is declared first.
     */
    public class GoodsWeight implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        public int is_default;
        public int weight;

        public int getWeight() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "1") ? ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue() : weight;
        }

        public void setWeight(int weight) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(weight)});
                return;
            }
            this.weight = weight;
        }

        public int getIs_default() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "3") ? ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue() : is_default;
        }

        public void setIs_default(int is_default) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(is_default)});
                return;
            }
            this.is_default = is_default;
        }
    }

    /**
     * GoodsCategory is a static nested class, so it can be created without a PTGoodsInfoConfig.
     * Its ids are category_id 1/2, name 3/4, valid 5/6, sort 7/8 and is_default 9/10. These
     * numbers overlap those of GoodsSource, but each class checks only its own hook.
     */
    public static class GoodsCategory implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        public int category_id;
        public int is_default;
        public String name;
        public int sort;
        public boolean valid;

        public int getCategory_id() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "1") ? ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue() : category_id;
        }

        public void setCategory_id(int category_id) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(category_id)});
                return;
            }
            this.category_id = category_id;
        }

        public String getName() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "3") ? (String) surgeon.surgeon$dispatch("3", new Object[]{this}) : name;
        }

        public void setName(String name) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, name});
                return;
            }
            this.name = name;
        }

        public boolean isValid() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "5") ? ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{this})).booleanValue() : valid;
        }

        public void setValid(boolean valid) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, Boolean.valueOf(valid)});
                return;
            }
            this.valid = valid;
        }

        public int getSort() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "7") ? ((Integer) surgeon.surgeon$dispatch("7", new Object[]{this})).intValue() : sort;
        }

        public void setSort(int sort) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(sort)});
                return;
            }
            this.sort = sort;
        }

        public int getIs_default() {
            ISurgeon surgeon = $surgeonFlag;
            // is_default is declared second but takes the last pair, 9/10, so the ids cannot be
            // counted from the declaration order.
            return InstrumentAPI.support(surgeon, "9") ? ((Integer) surgeon.surgeon$dispatch("9", new Object[]{this})).intValue() : is_default;
        }

        public void setIs_default(int is_default) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(is_default)});
                return;
            }
            this.is_default = is_default;
        }
    }

    // Hot-patch hook: when a patch supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * weightInfo and mXWeightInfo are separate fields with separate accessors (ids 5/6 and 7/8);
     * setting one leaves the other untouched.
     */
    public PTProductInfo.WeightInfo weightInfo;
    public List<GoodsCategory> goods_category;
    public List<GoodsSource> goods_source;
    public XWeightInfo mXWeightInfo;

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this config and by
     * anyone else holding the list. The value is null until it is assigned.
     */
    public List<GoodsCategory> getGoods_category() {
        ISurgeon surgeon = $surgeonFlag;
        // The dispatch result is cast to a raw List and its elements are not checked, so a wrong
        // element type shows up only when a caller reads an element.
        return InstrumentAPI.support(surgeon, "1") ? (List) surgeon.surgeon$dispatch("1", new Object[]{this}) : goods_category;
    }

    public void setGoods_category(List<GoodsCategory> goods_category) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, goods_category});
            return;
        }
        // Keeps the caller's list reference rather than a copy, so later changes by the caller
        // show through getGoods_category.
        this.goods_category = goods_category;
    }

    public List<GoodsSource> getGoods_source() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "3") ? (List) surgeon.surgeon$dispatch("3", new Object[]{this}) : goods_source;
    }

    public void setGoods_source(List<GoodsSource> goods_source) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, goods_source});
            return;
        }
        this.goods_source = goods_source;
    }

    public PTProductInfo.WeightInfo getWeightInfo() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "5") ? (PTProductInfo.WeightInfo) surgeon.surgeon$dispatch("5", new Object[]{this}) : weightInfo;
    }

    public void setWeightInfo(PTProductInfo.WeightInfo weightInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, weightInfo});
            return;
        }
        this.weightInfo = weightInfo;
    }

    /**
     * The accessor names drop the m prefix of mXWeightInfo; this getter dispatches on id 7 and its
     * setter on id 8.
     */
    public XWeightInfo getXWeightInfo() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "7") ? (XWeightInfo) surgeon.surgeon$dispatch("7", new Object[]{this}) : mXWeightInfo;
    }

    /**
     * The parameter has the same name as the type XWeightInfo; inside the method that name refers
     * to the argument.
     */
    public void setXWeightInfo(XWeightInfo XWeightInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, XWeightInfo});
            return;
        }
        // The value is stored as given, including null, and nothing links it to weightInfo.
        this.mXWeightInfo = XWeightInfo;
    }
}
