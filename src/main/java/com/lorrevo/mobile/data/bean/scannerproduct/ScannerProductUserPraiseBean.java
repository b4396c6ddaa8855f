/*
 * Holds one user comment: the commenter's head image URL and name, the comment text, a list of
 * image strings and a source string, each with a setter and getter.
 */
package com.lorrevo.mobile.data.bean.scannerproduct;

import java.io.Serializable;
import java.util.List;

public class ScannerProductUserPraiseBean implements Serializable {

    private String head_url;

    private String name;

    private String comment;

    /**
     * Returned as stored, not copied, so changes made through the getter's list show in this
     * object; null until set.
     */
    private List<String> img_list;

    private String source;

    public void setHead_url(String head_url){
        this.head_url = head_url;
    }
    public void setName(String name){
        this.name = name;
    }
    public void setComment(String comment){
        this.comment = comment;
    }
    public void setImg_list(List<String> img_list){
        this.img_list = img_list;
    }
    public void setSource(String source){
        this.source = source;
    }


    public String getHead_url(){
        return this.head_url;
    }
    public String getName(){
        return this.name;
    }
    public String getComment(){
        return this.comment;
    }
    public List<String> getImg_list(){
        return this.img_list;
    }
    public String getSource(){
        return this.source;
    }
}
