package com.lorrevo.mobile.data.bean.settlement;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分说明
 *
 */
public class IntegraDescribeBean implements Serializable{
    private String title;
    private ArrayList<String> member_card_decs;
    /**
     * Stores the given list itself, not a copy. Later changes to it, or through
     * getMember_card_decs, show in this bean.
     */
    public IntegraDescribeBean(String title, ArrayList<String> member_card_decs) {
        super();
        this.title = title;
        this.member_card_decs = member_card_decs;
    }
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * @return the member_card_decs
     */
    public ArrayList<String> getMember_card_decs() {
        return member_card_decs;
    }
    /**
     * @param member_card_decs the member_card_decs to set
     */
    public void setMember_card_decs(ArrayList<String> member_card_decs) {
        this.member_card_decs = member_card_decs;
    }

}
