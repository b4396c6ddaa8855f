/*
 * Response wrapper holding a list of comment messages in msg_list. The list stays null until it is
 * set, and getData is not overridden here.
 */
package com.lorrevo.mobile.data.bean;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.ArrayList;

public class GlobalBuyerMsgResponse extends MKBaseResponse {

    private ArrayList<GlobalBuyerMsg> msg_list ;

    public ArrayList<GlobalBuyerMsg> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(ArrayList<GlobalBuyerMsg> msg_list) {
        this.msg_list = msg_list;
    }
}
