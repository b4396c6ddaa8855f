/*
 * Read-only, Serializable view of one goods entry; the brand adapter reads its name, price,
 * images, promotions and corner icon.
 */
package com.lorrevo.mobile.adapter.topic.uibean;

import java.io.Serializable;

public interface TopicGoods extends Serializable {

    String getId();

    String getName();

    String getSalePoint();

    String getPrice();

    String getGoodsImg();

    String[] getPromotions();

    String getRadix_content();

    String getTrade_type_name();

    String getCorner_icon_url();

}
