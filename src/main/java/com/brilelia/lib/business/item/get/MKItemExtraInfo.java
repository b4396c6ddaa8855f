/*
 * Bundles the promotion-specific extras that MKItem keeps as item_extra_info: group-buy team data,
 * seckill, auction and lottery fields, stock and sales counts, and links back to the original
 * item. The fields are private and declared without accessors. parseModel, the one method, turns
 * the object into another model type by way of JSON.
 */
package com.brilelia.lib.business.item.get;

import com.brilelia.lib.business.groupbuy.GroupBuyProperty;
import com.brilelia.lib.business.groupbuy.Grouper;
import com.brilelia.lib.business.groupbuy.MKMyGroupBuy;
import com.brilelia.lib.business.lottery.MKLotteryUserRecord;
import com.brilelia.lib.utils.JSONModel;
import com.brilelia.lib.utils.JSONUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 拼团商品额外信息
 * 秒杀商品额外信息
 * 限购额外信息
 */
public class MKItemExtraInfo implements Serializable {
    /**
     * 授权状态【资格】
     */
    private int apply_status;
    /**
     * 众筹ID
     */
    private String crowd_funding_uid;
    /**
     * 拼团ID
     */
    private String group_buy_uid;
    /**
     * 团组队ID
     */
    private String form_group_uid;
    /**
     * 成团商品spu id
     */
    private String item_uid;
    /**
     * 成团商品sku id
     */
    private String sku_uid;
    /**
     * An int here, whereas MKItem keeps seller_id as a long.
     */
    private int seller_id;
    // 成团商品名
    private String item_name;
    // 商品快照
    private String item_snapshot;
    // 成团商品价格
    private long price;
    // 参团列表
    private Grouper[] form_grouper_list;
    // 感兴趣的团列表
    private MKMyGroupBuy[] interested_group_list;
    /** 状态 */
    private int status;
    /** 时间单位 */
    private long time_unit;

    /** 商品链接 */
    private String item_url;

    private int auction_type;

    private String auction_uid;

    /** 加价幅度 */
    private long price_unit;

    private long starting_price;

    /** 当前数量 */
    private int current_count;

    /** 围观数量 */
    private int user_attend_count;

    /** 开始时间 **/
    private long start_time;

    /** 结束时间 */
    private long end_time;

    private long end_price;

    /** 用户抽奖记录 */ 
    private List<MKLotteryUserRecord> user_record_list;

    /** 竞拍数量 **/
    private int auction_number;

    private String issue_number;
    private int least_sale_number;
    /**
     * 库存数量
     */
    private int stock_num;

    /** 是否为买家 */
    private int is_buyer;

    private long winning_time;
    /** 我的价格 */
    private long my_price;
    /** 下次砍价时间 */
    private long next_cut_time;
    /** 订单号 */
    private String order_uid;
    /** 总数量 */
    private int total_count;
    /**
     * 销量
     */
    private int sales;
    private int rest_num;
    /**
     * 生命周期
     */
    private int lifecycle;
    private String seckill_uid;
    private long deposit_price;
    private String code;
    /**
     * A whole MKItemSku, held beside the separate deposit_price amount rather than replacing it.
     */
    private MKItemSku deposit;
    /**
     * 促销价
     */
    private int promotion_price;

    /**
     * 市场价
     */
    private long market_price;

    /**
     * 原商品sku id
     */
    private String origin_sku_uid;

    /**
     * 原商品状态
     */
    private int origin_item_status;


    /**
     * A List here, while MKItem and MKItemSku hold SKU properties as arrays.
     */
    private List<MKItemSkuProperty> sku_property_list;

    /** 拼团规则 （正常,团主参团，团员参团）* */
    private int rule_mark;

    private long origin_market_price;

    private String origin_item_uid;

    private GroupBuyProperty form_group_property;

    /**
     * Typed as the nested GrantRule class of MkGroupBuy.
     */
    private MkGroupBuy.GrantRule grant_rule;

    private String form_group_sn;

    /**
     * 通过 JSON 将当前对象转换为指定类型
     */
    public <T> T parseModel(Class<T> clazz) {
        String json = JSONUtil.objectToJson(this);
        return JSONModel.parseModel(json, clazz);
    }

}
