package com.lorbefen.mall.adapter.shop.pojo;

/**
 * The shop home page's row of three buttons (all items, classes, home); it holds no data.
 */
public class ShopNav3DTO {
}
