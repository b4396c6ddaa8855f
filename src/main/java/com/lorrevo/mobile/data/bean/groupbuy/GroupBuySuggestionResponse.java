/*
 * Wraps a GroupBuySuggestion payload; getData overrides the base accessor with that narrower
 * covariant return type.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import com.brilelia.lib.business.base.MKBaseResponse;

public class GroupBuySuggestionResponse extends MKBaseResponse {
    private GroupBuySuggestion data;

    @Override
    public GroupBuySuggestion getData() {
        return data;
    }

    public void setData(GroupBuySuggestion data) {
        this.data = data;
    }
}
