/*
 * Wraps a single code string that starts null and is stored unchanged by setCode.
 */
package com.brilelia.lib.business.lottery;

import java.io.Serializable;

public class MKLotteryCode implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
