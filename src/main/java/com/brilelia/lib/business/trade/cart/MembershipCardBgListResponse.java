/*
 * Wraps a reply whose Data holds background strings as an ArrayList. The concrete type appears in
 * both getter and setter, so callers must pass an ArrayList, not just any List.
 */
package com.brilelia.lib.business.trade.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MembershipCardBgListResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private ArrayList<String> backgrounds;

        public ArrayList<String> getBackgrounds() {
            return backgrounds;
        }

        public void setBackgrounds(ArrayList<String> backgrounds) {
            this.backgrounds = backgrounds;
        }
    }
}
