/*
 * Holds a long final_tax_fee and a float tax_rate; the two are set independently, so nothing here
 * derives one from the other.
 */
package com.brilelia.lib.business.shared;

import java.io.Serializable;

public class HigoExtraInfo implements Serializable {

    private long final_tax_fee;
    private float tax_rate;

    public long getFinal_tax_fee() {
        return final_tax_fee;
    }

    public void setFinal_tax_fee(long final_tax_fee) {
        this.final_tax_fee = final_tax_fee;
    }

    public float getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(float tax_rate) {
        this.tax_rate = tax_rate;
    }
}
