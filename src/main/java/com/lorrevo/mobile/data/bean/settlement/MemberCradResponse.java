package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分信息
 */
public class MemberCradResponse extends MKBaseResponse{
    /**
     * Stays null when the reply has no data. getData narrows the base return type to MemberCrad,
     * so no cast is needed.
     */
    private MemberCrad data;

    /**
     * @return the data
     */
    @Override
    public MemberCrad getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(MemberCrad data) {
        this.data = data;
    }

    public static class MemberCrad implements Serializable{
        /**
         * Null until set. Callers must handle both a missing list and an empty one before reading
         * a card.
         */
        private ArrayList<MemberCradItem> cards;

        /**
         * @return the cards
         */
        public ArrayList<MemberCradItem> getCards() {
            return cards;
        }

        /**
         * @param cards the cards to set
         */
        public void setCards(ArrayList<MemberCradItem> cards) {
            this.cards = cards;
        }

    }

    public static class MemberCradItem implements Serializable{

        /**
         * A float cannot hold most decimal amounts exactly; for example, 0.1f is slightly off 0.1.
         * Sums of deductions can therefore drift.
         */
        private float deduction_amount;
        private String member_card;
        /**
         * Point values are strings and must be parsed before arithmetic. A parse such as
         * Integer.parseInt throws NumberFormatException on non-numeric text.
         */
        private String new_point_value;
        private String point_value;
        /**
         * @return the member_card
         */
        public String getMember_card() {
            return member_card;
        }
        /**
         * @param member_card the member_card to set
         */
        public void setMember_card(String member_card) {
            this.member_card = member_card;
        }
        /**
         * @return the point_value
         */
        public String getPoint_value() {
            return point_value;
        }
        /**
         * @param point_value the point_value to set
         */
        public void setPoint_value(String point_value) {
            this.point_value = point_value;
        }
        /**
         * @return the deduction_amount
         */
        public float getDeduction_amount() {
            return deduction_amount;
        }
        /**
         * @param deduction_amount the deduction_amount to set
         */
        public void setDeduction_amount(float deduction_amount) {
            this.deduction_amount = deduction_amount;
        }
        /**
         * @return the new_point_value
         */
        public String getNew_point_value() {
            return new_point_value;
        }
        /**
         * @param new_point_value the new_point_value to set
         */
        public void setNew_point_value(String new_point_value) {
            this.new_point_value = new_point_value;
        }
    }

}
