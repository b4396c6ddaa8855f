/*
 * Serializable set of membership cards plus a switch for binding by phone. isMobileBindEnable is
 * true only when the switch equals 1, so 0 or any other value disables it.
 */
package com.brilelia.lib.business.user.bindingcard;

import java.io.Serializable;
import java.util.List;

public class MembershipCardList implements Serializable {

    private int mobile_bind_switch;

    public boolean isMobileBindEnable() {
        return mobile_bind_switch == 1;
    }

    public int getMobile_bind_switch() {
        return mobile_bind_switch;
    }

    public void setMobile_bind_switch(int mobile_bind_switch) {
        this.mobile_bind_switch = mobile_bind_switch;
    }

    private List<MembershipCardBean> cards;

    /**
     * Returned as stored and possibly null; unlike MKCartItem.getService_list, no empty list is
     * created.
     */
    public List<MembershipCardBean> getCards() {
        return cards;
    }

    public void setCards(List<MembershipCardBean> cards) {
        this.cards = cards;
    }
}
