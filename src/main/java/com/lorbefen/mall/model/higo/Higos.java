package com.lorbefen.mall.model.higo;

import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.shared.HigoExtraInfo;

public class Higos {

    /**
     * False for a null bizInfo, so callers need no null check.
     */
    public static boolean isHigoMarked(BizInfo bizInfo) {
        return bizInfo != null && bizInfo.peekIsHigoMark();
    }

    /**
     * A marked order counts as higo only when its higo info is also present.
     */
    public static boolean isHigo(BizInfo bizInfo) {
        return isHigoMarked(bizInfo) && bizInfo.getHigo_info() != null;
    }

    /**
     * False when the order is not higo, data is null or the limit is not positive; an amount equal
     * to the limit is not over it.
     */
    public static boolean isOverOrderAmountLimit(BizInfo bizInfo, HigoData data) {
        boolean result = false;

        if (!Higos.isHigo(bizInfo)) {
            return result;
        }

        if (data == null) {
            return result;
        }

        long orderAmountLimit = bizInfo.getHigo_info().getOrder_amount_limit();
        // A limit that is not positive is not checked.
        if (orderAmountLimit <= 0L) {
            return result;
        }

        // Strictly greater: with a limit of 5000, 5000 passes and 5001 is over.
        result = data.getOrderAmount() > orderAmountLimit;

        return result;
    }

    /**
     * Expects isHigo(bizInfo) to be true; neither bizInfo nor its higo info is checked here.
     */
    public static CharSequence getCartLimitMessage(BizInfo bizInfo) {
        return bizInfo.getHigo_info().getCart_limit_msg();
    }

    /**
     * Calculate tax by (price + deliveryPrice) * quantity * tax_rate.
     */
    public static long calculateTax(long price, long deliveryPrice, HigoExtraInfo extraInfo, int quantity) {
        // Null extraInfo gives 0; the cast drops any fraction, e.g. (1000 + 200) * 2 * 0.1 gives
        // 240.
        return extraInfo == null ? 0L : (long) ((price + deliveryPrice) * quantity * extraInfo.getTax_rate());
    }

    /**
     * HigoData for a caller that knows one amount and a quantity; the amount is taken as both the
     * order amount and the discount amount.
     */
    public static abstract class OverLimitCalculator implements HigoData {
        protected abstract long getAmount();

        @Override
        public long getOrderAmount() {
            return getAmount();
        }

        @Override
        public long getDiscountAmount() {
            return getAmount();
        }
    }
}
