package com.lorbefen.mall.custom;

import android.content.Context;

import com.lorbefen.mall.utils.NumberUtil;

/**
 * Asks the bidder to pay an auction's deposit before bidding; OK calls the listener, which places
 * the deposit order.
 */
public class AuctionDepositDialog extends MessageConfirmDialog {

    /**
     * @param depositCents the deposit in cents, as text (e.g. "5000" shows ￥50).
     */
    public AuctionDepositDialog(Context context, String depositCents) {
        super(context, "缴纳保证金", "参与竞拍需先缴纳保证金￥" + NumberUtil.centsStringToYuan(depositCents)
                + "，拍卖结束后未成交的保证金将原路退回。");
    }
}
