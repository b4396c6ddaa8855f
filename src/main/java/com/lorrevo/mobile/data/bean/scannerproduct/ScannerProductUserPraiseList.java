/*
 * Holds the comment_list of ScannerProductUserPraiseBean entries; getter and setter pass the same
 * list reference through, and it stays null until set.
 */
package com.lorrevo.mobile.data.bean.scannerproduct;

import java.io.Serializable;
import java.util.List;

public class ScannerProductUserPraiseList implements Serializable {

    private List<ScannerProductUserPraiseBean> comment_list;
    public void setComment_list(List<ScannerProductUserPraiseBean> comment_list){
        this.comment_list = comment_list;
    }
    public List<ScannerProductUserPraiseBean> getComment_list(){
        return this.comment_list;
    }
}
