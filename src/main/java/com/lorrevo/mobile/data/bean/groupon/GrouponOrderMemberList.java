package com.lorrevo.mobile.data.bean.groupon;

import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyMember;

/**
 * A member of one of my group buys: the same member object the group detail lists.
 */
public class GrouponOrderMemberList extends GroupBuyMember {
}
