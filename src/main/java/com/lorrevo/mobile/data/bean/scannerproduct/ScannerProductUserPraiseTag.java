/*
 * Holds one tag with an id, a name and a count, all as strings with setters and getters.
 */
package com.lorrevo.mobile.data.bean.scannerproduct;

import java.io.Serializable;

public class ScannerProductUserPraiseTag implements Serializable {

    /**
     * Kept as a String, so callers must parse it before doing arithmetic.
     */
    private String tag_num;

    private String tag_name;

    private String tag_id;

    public void setTag_num(String tag_num){
        this.tag_num = tag_num;
    }
    public void setTag_name(String tag_name){
        this.tag_name = tag_name;
    }
    public void setTag_id(String tag_id){
        this.tag_id = tag_id;
    }

    public String getTag_num(){
        return this.tag_num;
    }
    public String getTag_name(){
        return this.tag_name;
    }
    public String getTag_id(){
        return this.tag_id;
    }
}
