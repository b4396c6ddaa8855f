/*
 * Describes one refund reason as a code, its display text and a boolean flag, with toString
 * returning the text.
 */
package com.brilelia.lib.business.order.refund;

import java.io.Serializable;

public class MKOrderRefundReason implements Serializable {

    /**
     * The code and the text are set separately, so nothing ties one to the other.
     */
    private String refund_reason_code;
    private String refund_reason;
    /**
     * A boolean read through isChoice, false on a fresh instance; it has no effect on toString.
     */
    private boolean choice;

    public String getRefund_reason_code() {
        return refund_reason_code;
    }

    public void setRefund_reason_code(String refund_reason_code) {
        this.refund_reason_code = refund_reason_code;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    /** The reason wheel shows each reason by this text. */
    @Override
    public String toString() {
        return refund_reason;
    }
}
