package com.lorbefen.mall.adapter.shop.pojo;

/**
 * The "all items" button at the foot of the shop home page; it holds no data.
 */
public class ShopBottomAllItemDTO {
}
