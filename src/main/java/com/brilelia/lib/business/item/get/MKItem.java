/*
 * Carries one item's detail data as a serializable bean: ids, names, prices, sale window and
 * limits, plus nested arrays and lists of images, SKUs, discounts, properties, labels and
 * services. The int constants are the values that item_type and virtual_mark are compared against.
 * SUPPORT_STORE holds the same "1" that MKItemData.isSupport_store checks for. Almost every member
 * is a getter and setter pair that stores or returns the reference as given. The only derived
 * value is peekIsHigo, read from higo_mark, and the four collection and history edit and selection
 * flags start false and change only through their setters.
 */
package com.brilelia.lib.business.item.get;

import com.brilelia.lib.business.shared.HigoExtraInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Description:商品详情
 * 
 * 商品分类：秒杀商品、竞拍商品、拼团商品、抽奖商品等
 */
 
public class MKItem implements Serializable{

	/**
	 * 拼团商品
	 */
	public static final int ITEM_TYPE_GROUP_BUY = 14;
	/**
	 * 秒杀商品
	 */
	public static final int ITEM_TYPE_SECKILL = 13;
	/**
	 * 竞拍商品
	 */
	public static final int ITEM_TYPE_AUCTION = 15;
	/**
	 * 定金竞拍商品
	 */
	public static final int ITEM_TYPE_AUCTION_DEPOSIT = 16;
	/**
	 * 抽奖商品
	 */
	public static final int ITEM_TYPE_LOTTERY = 18;

	/**
	 * 父拼团商品
	 */
	public static final int ITEM_TYPE_FROM_GROUP = 20;
	/**
	 * 虚拟商品
	 */
	public static final int ITEM_VIRTUAL = 1;
	/**
	 * 支持实体店自提
	 */
	public static final String SUPPORT_STORE = "1";
	/**
	 * 商品Id
	 */
	private String item_uid;
	/**
	 * 商品名
	 */
	private String item_name;
	/**
	 * 商家Id
	 */
	private long seller_id;
	/**
	 * 分类Id
	 */
	private long category_id;
	/**
	 * 商品类型
	 */
	private int item_type;
	/**
	 * 商品图片
	 */
	private String icon_url;
	/**
	 * 详情
	 */
	private String desc_url;
	/**
	 * 配送方式
	 */
	private String delivery_type;
	/**
	 * 市面零售指导价
	 */
	private long market_price;
	/**
	 * 手机价
	 */
	private long wireless_price;
	/**
	 * 界面价(秒杀价、团购价、竞拍起始价...)
	 */
	private long promotion_price;
	/**
	 * 起售时间
	 */
	private String sale_begin;
	/**
	 * 限售结束时间
	 */
	private String sale_end;
	/**
	 * 最少起售量
	 */
	private long sale_min_num;
	/**
	 * 最多售卖数量
	 */
	private long sale_max_num;
	/**
	 * 状态
	 */
	private int status;
	/**
	 * 商品图片
	 */
	private MKItemImage[] item_image_list;
	/**
	 * sku列表
	 */
	private MKItemSku[] item_sku_list;
	
	/**
	 * 优惠信息
	 */
	private MKItemDiscountInfo[] discount_info_list;
	/**
	 * 商品额外信息[拼团信息 秒杀信息 限购信息]
	 */
	private MKItemExtraInfo item_extra_info;
	/**
	 * 限购数量
	 */
	private int limit_buy_count;
	
	private String corner_icon_url;

	private String supply_base;
	/**
	 * sku属性
	 */
	private MKItemSkuProperty[] sku_property_list;
	
	/**
	 * Item-level properties, kept separate from sku_property_list above and biz_property_list
	 * below; each array is held as a single reference, so null and empty arrays both pass through
	 * unchanged.
	 */
	private MKItemProperty[] item_property_list;

	private MKItemBizProperty[] biz_property_list;

	private MKItemBrand item_brand; //品牌信息

	private MKItemShopInfo shop_info; // 商家信息

	/**
	 * Unlike the array fields above, labels and services are held as java.util.List, and like them
	 * they may be null when never set.
	 */
	private List<MKItemLabel> item_label_list; // 商品标签

	/**
	 * No method here compares this with ITEM_VIRTUAL (1); unlike higo_mark, it has no derived
	 * boolean, so the comparison is left to whoever reads the value.
	 */
	private int virtual_mark; // 是否虚拟商品

	/**
	 * 增值服务列表
	 */
	private List<MKAddedServiceType> service_type_list;
	/**
	 * 是否允许编辑
	 * 适用于我的收藏
	 */
	private boolean isCollectionAllowEdit = false;
	/**
	 * 我的收藏中的商品是否被选中
	 */
	private boolean isCollectionSelect = false;
	/**
	 * 是否允许编辑
	 * 适用于浏览历史
	 */
	private boolean isHistoryAllowEdit = false;
	/**
	 * 我的浏览记录中的商品是否被选中
	 */
	private boolean isHistorySelect = false;
	/**
	 * Returns the held reference, not a copy, so changes made through the returned shop info show
	 * up in this item too.
	 */
	public MKItemShopInfo getShop_info() {
		return shop_info;
	}
	public void setShop_info(MKItemShopInfo shop_info) {
		this.shop_info = shop_info;
	}
	public List<MKItemLabel> getItem_label_list() {
		return item_label_list;
	}
	public void setItem_label_list(List<MKItemLabel> item_label_list) {
		this.item_label_list = item_label_list;
	}
	public List<MKAddedServiceType> getService_type_list() {
		return service_type_list;
	}

	public int getVirtual_mark() {
		return virtual_mark;
	}

	public void setVirtual_mark(int virtual_mark) {
		this.virtual_mark = virtual_mark;
	}

	public void setService_type_list(List<MKAddedServiceType> service_type_list) {
		this.service_type_list = service_type_list;
	}
	public MKItemExtraInfo getItem_extra_info() {
		return item_extra_info;
	}
	public void setItem_extra_info(MKItemExtraInfo item_extra_info) {
		this.item_extra_info = item_extra_info;
	}
	/**
	 * Returns the stored array itself; writing an element of the result changes this item's
	 * discounts, and the result is null when nothing was set.
	 */
	public MKItemDiscountInfo[] getDiscount_info_list() {
		return discount_info_list;
	}
	public void setDiscount_info_list(MKItemDiscountInfo[] discount_info_list) {
		this.discount_info_list = discount_info_list;
	}
	public int getLimit_buy_count() {
		return limit_buy_count;
	}
	public void setLimit_buy_count(int limit_buy_count) {
		this.limit_buy_count = limit_buy_count;
	}
	public String getCorner_icon_url() {
		return corner_icon_url;
	}
	public void setCorner_icon_url(String corner_icon_url) {
		this.corner_icon_url = corner_icon_url;
	}
	public String getSupply_base() {
		return supply_base;
	}
	public void setSupply_base(String supply_base) {
		this.supply_base = supply_base;
	}
	public String getItem_uid() {
		return item_uid;
	}
	public void setItem_uid(String item_uid) {
		this.item_uid = item_uid;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public long getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(long seller_id) {
		this.seller_id = seller_id;
	}
	public long getCategory_id() {
		return category_id;
	}
	public void setCategory_id(long category_id) {
		this.category_id = category_id;
	}
	/**
	 * Returns the raw int, to be matched against the ITEM_TYPE_ constants, e.g. 13 is
	 * ITEM_TYPE_SECKILL and 16 is ITEM_TYPE_AUCTION_DEPOSIT; a value outside them matches none.
	 */
	public int getItem_type() {
		return item_type;
	}
	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public String getDesc_url() {
		return desc_url;
	}
	public void setDesc_url(String desc_url) {
		this.desc_url = desc_url;
	}
	public String getDelivery_type() {
		return delivery_type;
	}
	public void setDelivery_type(String delivery_type) {
		this.delivery_type = delivery_type;
	}

	public long getMarket_price() {
		return market_price;
	}

	public void setMarket_price(long market_price) {
		this.market_price = market_price;
	}

	public long getWireless_price() {
		return wireless_price;
	}
	public void setWireless_price(long wireless_price) {
		this.wireless_price = wireless_price;
	}
	/**
	 * Returned as the raw String with no parsing or time handling, so it must be parsed before it
	 * can be compared with sale_end.
	 */
	public String getSale_begin() {
		return sale_begin;
	}
	public void setSale_begin(String sale_begin) {
		this.sale_begin = sale_begin;
	}
	public String getSale_end() {
		return sale_end;
	}
	public void setSale_end(String sale_end) {
		this.sale_end = sale_end;
	}
	/**
	 * No check ties this to sale_max_num or limit_buy_count; a minimum larger than the maximum is
	 * stored as is.
	 */
	public long getSale_min_num() {
		return sale_min_num;
	}
	public void setSale_min_num(long sale_min_num) {
		this.sale_min_num = sale_min_num;
	}
	public long getSale_max_num() {
		return sale_max_num;
	}
	public void setSale_max_num(long sale_max_num) {
		this.sale_max_num = sale_max_num;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public MKItemImage[] getItem_image_list() {
		return item_image_list;
	}
	public void setItem_image_list(MKItemImage[] item_image_list) {
		this.item_image_list = item_image_list;
	}
	/**
	 * What this one price means depends on item_type, so read it together with getItem_type.
	 */
	public long getPromotion_price() {
		return promotion_price;
	}
	public void setPromotion_price(long promotion_price) {
		this.promotion_price = promotion_price;
	}
	public MKItemSku[] getItem_sku_list() {
		return item_sku_list;
	}
	public void setItem_sku_list(MKItemSku[] item_sku_list) {
		this.item_sku_list = item_sku_list;
	}
	
	/**
	 * These four flags are not derived from any item data; they keep whatever was last set,
	 * starting from false.
	 */
	public boolean isCollectionAllowEdit() {
		return isCollectionAllowEdit;
	}
	public void setCollectionAllowEdit(boolean isCollectionAllowEdit) {
		this.isCollectionAllowEdit = isCollectionAllowEdit;
	}
	public MKItemSkuProperty[] getSku_property_list() {
		return sku_property_list;
	}
	public void setSku_property_list(MKItemSkuProperty[] sku_property_list) {
		this.sku_property_list = sku_property_list;
	}

	public MKItemProperty[] getItem_property_list() {
		return item_property_list;
	}

	public void setItem_property_list(MKItemProperty[] item_property_list) {
		this.item_property_list = item_property_list;
	}

	public MKItemBizProperty[] getBiz_property_list() {
		return biz_property_list;
	}

	public void setBiz_property_list(MKItemBizProperty[] biz_property_list) {
		this.biz_property_list = biz_property_list;
	}

	public MKItemBrand getItem_brand() {
		return item_brand;
	}

	public void setItem_brand(MKItemBrand item_brand) {
		this.item_brand = item_brand;
	}

	public boolean isCollectionSelect() {
		return isCollectionSelect;
	}
	public void setCollectionSelect(boolean isCollectionSelect) {
		this.isCollectionSelect = isCollectionSelect;
	}
	public boolean isHistoryAllowEdit() {
		return isHistoryAllowEdit;
	}
	public void setHistoryAllowEdit(boolean isHistoryAllowEdit) {
		this.isHistoryAllowEdit = isHistoryAllowEdit;
	}
	public boolean isHistorySelect() {
		return isHistorySelect;
	}
	public void setHistorySelect(boolean isHistorySelect) {
		this.isHistorySelect = isHistorySelect;
	}

	/**
	 * 秒杀商品剩余售卖时间
	 */
	private long sales_remain_time;
	/**
	 * An ordinary serialized field despite being declared late; it is a long count, independent of
	 * sale_end, which is kept as a String.
	 */
	public long getSales_remain_time() {
		return sales_remain_time;
	}
	public void setSales_remain_time(long sales_remain_time) {
		this.sales_remain_time = sales_remain_time;
	}
	
	// 跨境购商品标记[1：是]
	private int higo_mark;
	public int getHigo_mark() {
		return higo_mark;
	}
	public void setHigo_mark(int higo_mark) {
		this.higo_mark = higo_mark;
	}
	/**
	 * Stored independently of higo_mark; nothing here clears it when the mark is not 1.
	 */
	private HigoExtraInfo higo_extra_info;
	/**
	 * 获取跨境购商品额外信息
	 */
	public HigoExtraInfo getHigo_extra_info() {
		return higo_extra_info;
	}
	public void setHigo_extra_info(HigoExtraInfo higo_extra_info) {
		this.higo_extra_info = higo_extra_info;
	}
	/**
	 * True only when higo_mark is exactly 1; a default item with mark 0, or a mark of 2, gives
	 * false.
	 */
	public boolean peekIsHigo(){
		return higo_mark == 1;
	}
}
