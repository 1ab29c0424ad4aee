/*
 * Holds a tree of merchant categories: the outer model keeps a list of category nodes, and each
 * node may nest child nodes of the same type and list the licenses to be verified for it. Every
 * accessor first reads its own class's static hook field. When InstrumentAPI.support accepts that
 * hook for the accessor's string id, the call goes through surgeon$dispatch with the receiver,
 * plus the argument for setters, and the field is not touched. Ids are unique only within one
 * class, so the same id names different accessors in different classes.
 */
package me.ele.shopcenter.accountservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class PTGoodsTypeModel {

    // Hot-patch hook; looked up by name by the Surgeon instrumentation
    private static transient ISurgeon $surgeonFlag;

    /**
     * The getter returns this list as is, so callers share it; this class declares no setter for
     * it.
     */
    private List<PTGoodsModel> merchantCategoryList;

    public List<PTGoodsModel> getMerchantCategoryList() {
        ISurgeon flag = $surgeonFlag;
        if (InstrumentAPI.support(flag, "1")) {
            // The dispatch result is cast to a raw List, so its element type is not checked here.
            return (List) flag.surgeon$dispatch("1", new Object[]{this});
        }
        return merchantCategoryList;
    }

    /**
     * Non-static inner class, so every instance needs an enclosing PTGoodsTypeModel instance.
     */
    public class PTGoodsModel {
        private static transient ISurgeon $surgeonFlag;
        private int categoryId;
        private String categoryName;
        /**
         * Uses the node's own type, so categories can nest to any depth; this class has no setter
         * for it.
         */
        private List<PTGoodsModel> childrenCategory;
        private List<License> needVerifyLicenseList;
        /**
         * Read only through isSelect; no setter for it exists in this class.
         */
        private boolean select;

        public int getCategoryId() {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "2")) {
                // Unboxing the dispatched Integer throws NullPointerException if the hook returns
                // null.
                return (Integer) flag.surgeon$dispatch("2", new Object[]{this});
            }
            return categoryId;
        }

        public String getCategoryName() {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "3")) {
                return (String) flag.surgeon$dispatch("3", new Object[]{this});
            }
            return categoryName;
        }

        public List<PTGoodsModel> getChildrenCategory() {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "4")) {
                return (List) flag.surgeon$dispatch("4", new Object[]{this});
            }
            return childrenCategory;
        }

        public List<License> getNeedVerifyLicenseList() {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "5")) {
                return (List) flag.surgeon$dispatch("5", new Object[]{this});
            }
            return needVerifyLicenseList;
        }

        public boolean isSelect() {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "1")) {
                // Id "1" here belongs to this class's hook and is distinct from the outer class's
                // "1".
                return (Boolean) flag.surgeon$dispatch("1", new Object[]{this});
            }
            return select;
        }

        public void setCategoryId(int categoryId) {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "6")) {
                // The int is boxed into the argument array, and the early return leaves the field
                // unchanged.
                flag.surgeon$dispatch("6", new Object[]{this, categoryId});
                return;
            }
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "7")) {
                flag.surgeon$dispatch("7", new Object[]{this, categoryName});
                return;
            }
            this.categoryName = categoryName;
        }
    }

    /**
     * Also an inner class bound to an enclosing PTGoodsTypeModel; its four fields have getters
     * only.
     */
    public class License {

        private static transient ISurgeon $surgeonFlag;
        private int licenseId;
        private String licenseName;
        private String licenseTitle;
        private String demoUrl;

        public String getDemoUrl() {
            ISurgeon flag = $surgeonFlag;
            // Each class has its own hook field, so this "4" is dispatched separately from
            // PTGoodsModel's "4".
            if (InstrumentAPI.support(flag, "4")) {
                return (String) flag.surgeon$dispatch("4", new Object[]{this});
            }
            return demoUrl;
        }

        public int getLicenseId() {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "1")) {
                return (Integer) flag.surgeon$dispatch("1", new Object[]{this});
            }
            return licenseId;
        }

        public String getLicenseName() {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "2")) {
                return (String) flag.surgeon$dispatch("2", new Object[]{this});
            }
            return licenseName;
        }

        public String getLicenseTitle() {
            ISurgeon flag = $surgeonFlag;
            if (InstrumentAPI.support(flag, "3")) {
                return (String) flag.surgeon$dispatch("3", new Object[]{this});
            }
            return licenseTitle;
        }
    }
}
