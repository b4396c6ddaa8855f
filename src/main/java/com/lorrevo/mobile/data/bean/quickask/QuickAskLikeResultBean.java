/*
 * Holds a result code and a like status as ints, both 0 until set.
 */
package com.lorrevo.mobile.data.bean.quickask;

import java.io.Serializable;

public class QuickAskLikeResultBean implements Serializable {
    private int result;

    private int like_status;//是否喜欢

    public int getResult() {
        return result;
    }

    /**
     * Returns the same int as getResult, so callers get a number, not a boolean.
     */
    public int isResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getLike_status() {
        return like_status;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }
}
