/*
 * Holds two strings, tag and str, with a setter and getter each and no checks or defaults; both
 * stay null until set.
 */
package com.lorrevo.mobile.data.bean.scannerproduct;

import java.io.Serializable;

public class StoreCoupons implements Serializable {
    private String tag;

    private String str;

    public void setTag(String tag){
        this.tag = tag;
    }
    public void setStr(String str){
        this.str = str;
    }

    public String getTag(){
        return this.tag;
    }
    public String getStr(){
        return this.str;
    }
}
