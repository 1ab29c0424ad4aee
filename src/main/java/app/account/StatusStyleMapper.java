/*
 * Maps account status enums for chain stores and merchants to resource ids for a status badge:
 * text colour, status image and background shape. Each method is a stateless switch, and its
 * default branch covers any constant not listed. Passing null throws NullPointerException, as
 * switching on a null enum reference does.
 */
package app.account;

import me.ele.shopcenter.accountservice.model.ChainstoreModifyStatus;
import me.ele.shopcenter.accountservice.model.ChainstoreStatus;
import me.ele.shopcenter.accountservice.model.MerchantModifyStatus;
import me.ele.shopcenter.accountservice.model.MerchantStatus;

import app.resources.ColorIds;
import app.resources.DrawableIds;

public class StatusStyleMapper {
    /**
     * Only WAITING_AUDIT gets color_666666; every other value, unlisted ones included, gets white.
     * This matches the f5f5f5 shape that getChainstoreBackground returns for the same status.
     */
    public static int getChainstoreTextColor(ChainstoreStatus status) {
        switch (status) {
            case WAITING_AUDIT:
                return ColorIds.color_666666;
            case VERIFIED:
                return ColorIds.white;
            case AUDIT_REJECT:
                return ColorIds.white;
            case FREEZE:
                return ColorIds.white;
            case DELETE:
                return ColorIds.white;
            default:
                return ColorIds.white;
        }
    }

    /**
     * Uses three images: going for WAITING_AUDIT and unknown values, success for VERIFIED, and
     * fail for AUDIT_REJECT, FREEZE and DELETE.
     */
    public static int getChainstoreTextRes(ChainstoreStatus status) {
        switch (status) {
            case WAITING_AUDIT:
                return DrawableIds.ac_id_intro_going;
            case VERIFIED:
                return DrawableIds.ac_id_intro_success;
            case AUDIT_REJECT:
                return DrawableIds.ac_id_intro_fail;
            case FREEZE:
                return DrawableIds.ac_id_intro_fail;
            case DELETE:
                return DrawableIds.ac_id_intro_fail;
            default:
                return DrawableIds.ac_id_intro_going;
        }
    }

    /**
     * VERIFIED and DELETE share the cccccc shape, and unlisted values fall back to the
     * WAITING_AUDIT shape. Keep this aligned with getChainstoreTextColor so text and background
     * change together.
     */
    public static int getChainstoreBackground(ChainstoreStatus status) {
        switch (status) {
            case WAITING_AUDIT:
                return DrawableIds.base_shape_rect_f5f5f5_2dp;
            case VERIFIED:
                return DrawableIds.base_shape_rect_cccccc_2dp;
            case AUDIT_REJECT:
                return DrawableIds.base_shape_rect_ff831a_2dp;
            case FREEZE:
                return DrawableIds.base_shape_rect_e84827_2dp;
            case DELETE:
                return DrawableIds.base_shape_rect_cccccc_2dp;
            default:
                return DrawableIds.base_shape_rect_f5f5f5_2dp;
        }
    }

    /**
     * UNVERIFIED and WAITING_AUDIT both show the going image. BLOCKED shares the fail image with
     * AUDIT_REJECT.
     */
    public static int getMerchantTextRes(MerchantStatus status) {
        switch (status) {
            case UNVERIFIED:
                return DrawableIds.ac_id_intro_going;
            case WAITING_AUDIT:
                return DrawableIds.ac_id_intro_going;
            case VERIFIED:
                return DrawableIds.ac_id_intro_success;
            case AUDIT_REJECT:
                return DrawableIds.ac_id_intro_fail;
            case BLOCKED:
                return DrawableIds.ac_id_intro_fail;
            default:
                return DrawableIds.ac_id_intro_going;
        }
    }

    /**
     * NO_OPERATE and BD_MODIFY_WAITING_AUDIT both map to success. Only
     * MERCHANT_MODIFY_WAITING_AUDIT, or an unlisted value, shows the going image.
     */
    public static int getMerchantModifyTextRes(MerchantModifyStatus status) {
        switch (status) {
            case NO_OPERATE:
                return DrawableIds.ac_id_intro_success;
            case MERCHANT_MODIFY_WAITING_AUDIT:
                return DrawableIds.ac_id_intro_going;
            case BD_MODIFY_WAITING_AUDIT:
                return DrawableIds.ac_id_intro_success;
            case AUDIT_PASS:
                return DrawableIds.ac_id_intro_success;
            case AUDIT_REJECT:
                return DrawableIds.ac_id_intro_fail;
            default:
                return DrawableIds.ac_id_intro_going;
        }
    }

    /**
     * Mirrors getChainstoreTextColor: only the merchant-pending case gets color_666666, pairing
     * with the f5f5f5 shape from getChainstoreModifyBackground.
     */
    public static int getChainstoreModifyTextColor(ChainstoreModifyStatus status) {
        switch (status) {
            case NO_OPERATE:
                return ColorIds.white;
            case MERCHANT_MODIFY_WAITING_AUDIT:
                return ColorIds.color_666666;
            case BD_MODIFY_WAITING_AUDIT:
                return ColorIds.white;
            case AUDIT_PASS:
                return ColorIds.white;
            case AUDIT_REJECT:
                return ColorIds.white;
            default:
                return ColorIds.white;
        }
    }

    /**
     * Same mapping as getMerchantModifyTextRes but over ChainstoreModifyStatus. Changing one
     * without the other makes merchant and chain store badges disagree for the same state.
     */
    public static int getChainstoreModifyTextRes(ChainstoreModifyStatus status) {
        switch (status) {
            case NO_OPERATE:
                return DrawableIds.ac_id_intro_success;
            case MERCHANT_MODIFY_WAITING_AUDIT:
                return DrawableIds.ac_id_intro_going;
            case BD_MODIFY_WAITING_AUDIT:
                return DrawableIds.ac_id_intro_success;
            case AUDIT_PASS:
                return DrawableIds.ac_id_intro_success;
            case AUDIT_REJECT:
                return DrawableIds.ac_id_intro_fail;
            default:
                return DrawableIds.ac_id_intro_going;
        }
    }

    /**
     * The default here is the cccccc shape, whereas getChainstoreBackground defaults to f5f5f5.
     */
    public static int getChainstoreModifyBackground(ChainstoreModifyStatus status) {
        switch (status) {
            case NO_OPERATE:
                return DrawableIds.base_shape_rect_cccccc_2dp;
            case MERCHANT_MODIFY_WAITING_AUDIT:
                return DrawableIds.base_shape_rect_f5f5f5_2dp;
            case BD_MODIFY_WAITING_AUDIT:
                return DrawableIds.base_shape_rect_cccccc_2dp;
            case AUDIT_PASS:
                return DrawableIds.base_shape_rect_cccccc_2dp;
            case AUDIT_REJECT:
                return DrawableIds.base_shape_rect_ff831a_2dp;
            default:
                return DrawableIds.base_shape_rect_cccccc_2dp;
        }
    }
}
