/*
 * Lottery error row model that reuses the shop error's image id and content text.
 */
package com.lorbefen.mall.adapter.lottery.pojo;

import com.lorbefen.mall.adapter.shop.pojo.ShopErrorDTO;

public class LotteryError extends ShopErrorDTO {
    public LotteryError(int imgId, String content) {
        super(imgId, content);
    }
}
