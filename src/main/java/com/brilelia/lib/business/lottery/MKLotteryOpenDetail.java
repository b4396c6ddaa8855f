/*
 * Serializable bean holding the detail of one draw: the number_a and number_b strings,
 * issue_number, lottery_url, and a list of MKLotteryUserRecord entries.
 */
package com.brilelia.lib.business.lottery;

import java.io.Serializable;
import java.util.List;

public class MKLotteryOpenDetail implements Serializable {

    /**
     * number_a and number_b are kept as strings, and nothing here parses them or computes with
     * them.
     */
    private String number_a;
    private String number_b;
    private String issue_number;
    private String lottery_url;
    /**
     * user_record_list starts null, and its getter returns the stored list itself, so edits made
     * through it change this object.
     */
    private List<MKLotteryUserRecord> user_record_list;

    public String getNumber_a() {
        return number_a;
    }

    public void setNumber_a(String number_a) {
        this.number_a = number_a;
    }

    public String getNumber_b() {
        return number_b;
    }

    public void setNumber_b(String number_b) {
        this.number_b = number_b;
    }

    public String getIssue_number() {
        return issue_number;
    }

    public void setIssue_number(String issue_number) {
        this.issue_number = issue_number;
    }

    public String getLottery_url() {
        return lottery_url;
    }

    public void setLottery_url(String lottery_url) {
        this.lottery_url = lottery_url;
    }

    public List<MKLotteryUserRecord> getUser_record_list() {
        return user_record_list;
    }

    public void setUser_record_list(List<MKLotteryUserRecord> user_record_list) {
        this.user_record_list = user_record_list;
    }
}
