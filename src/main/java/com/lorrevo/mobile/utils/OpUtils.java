/*
 * Static helpers that read and change the shopping-cart model (trades, each holding groups, each
 * holding cart items), turn it into settlement request beans, flatten it into typed rows for a
 * list view, and format prices, tagged text and a few screen dimensions. Most cart helpers walk
 * the same three nested levels and treat an item as active only when its status is 1 and as
 * selected only when its is_selected flag is "1". Mutating helpers (number, selection, trade
 * links, last-position flags) change the passed objects in place, so callers see the change in
 * their own lists. The settlement path runs toOrderItems and toActivityBeans per trade and then
 * buildOrder, which calls buildExtendMap. The class holds no state besides the TAG constant.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.data.bean.cart.CartExchangeAddBean;
import com.lorrevo.mobile.data.bean.cart.CartGiftAddBean;
import com.lorrevo.mobile.data.bean.cart.CartGiftResponse;
import com.lorrevo.mobile.data.bean.cart.CartItemBean;
import com.lorrevo.mobile.data.bean.cart.CartItemGiftBean;
import com.lorrevo.mobile.data.bean.cart.CartResponse;
import com.lorrevo.mobile.data.bean.cart.CartSelectedBean;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyBrandResponse;
import com.lorrevo.mobile.data.bean.settlement.ActivityBean;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.mobile.data.bean.settlement.OrderBean;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.bean.settlement.SettlementResponse;
import com.lorrevo.mobile.widget.RadiusBackgroundSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpUtils {

   private static final String TAG = OpUtils.class.getSimpleName();

   /**
    * Collects the uids of active, selected items across every trade, in walk order; items whose
    * uid has no text are skipped, and an empty list comes back when tradeList fails the emptiness
    * check.
    */
   public static ArrayList<String> getSelectedItemUids(ArrayList<CartResponse.Trade> tradeList) {
      ArrayList<String> response = new ArrayList<>();
      if(Utils.isNotEmpty(tradeList)) {
         for (CartResponse.Trade trade : tradeList) {
            ArrayList<CartResponse.CartGroup> groupsList = trade.getGroup_list();
            for (CartResponse.CartGroup group : groupsList) {
               if(Utils.isNotNull(group) && Utils.isNotEmpty(group.getCart_item_list())) {
                  for(CartResponse.CartItem item : group.getCart_item_list()) {
                     if(item.getStatus() == 1 && "1".equals(item.getIs_selected()) && Utils.hasText(item.getCart_item_uid())) {
                        response.add(item.getCart_item_uid());
                     }
                  }
               }
            }
         }
      }

      return  response;
   }

   /**
    * Writes number onto the item whose uid equals itemUid. The break leaves only the innermost
    * loop, so the walk goes on through later groups and trades, and the first matching item in
    * each group is updated. itemUid is dereferenced, so it must be non-null once any item has a
    * uid.
    */
   public static void setItemNumber(ArrayList<CartResponse.Trade> tradeList, String itemUid, int number) {
      if(Utils.isNotEmpty(tradeList)) {
         for (CartResponse.Trade trade : tradeList) {
            ArrayList<CartResponse.CartGroup> groupsList = trade.getGroup_list();
            for (CartResponse.CartGroup group : groupsList) {
               if(Utils.isNotNull(group) && Utils.isNotEmpty(group.getCart_item_list())) {
                  for(CartResponse.CartItem item : group.getCart_item_list()) {
                     if(Utils.hasText(item.getCart_item_uid())) {
                        if(itemUid.equals(item.getCart_item_uid())) {
                           item.setNumber(number);
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Copies every item's uid with no status, selection or text filter, so null or empty uids are
    * kept; an empty list comes back for empty input.
    */
   public static ArrayList<String> getItemUids(ArrayList<CartResponse.CartItem> itemList) {
      ArrayList<String> response = new ArrayList<>();
      if(Utils.isNotEmpty(itemList)) {
         for (CartResponse.CartItem item : itemList) {
            response.add(item.getCart_item_uid());
         }
      }

      return response;
   }

   /**
    * True once any item in any group has status 1; selection is not considered, and groups are not
    * null-checked here as they are in the sibling walks.
    */
   public static boolean hasActiveItems(ArrayList<CartResponse.Trade> tradeList) {
      boolean response = false;
      if(Utils.isNotEmpty(tradeList)) {
         for (CartResponse.Trade trade : tradeList) {
            ArrayList<CartResponse.CartGroup> groupsList = trade.getGroup_list();
            for (CartResponse.CartGroup group : groupsList) {
               if(Utils.isNotEmpty(group.getCart_item_list())) {
                  for(CartResponse.CartItem item : group.getCart_item_list()) {
                     if(item.getStatus() == 1) {
                        response = true;
                        break;
                     }
                  }
               }
            }
         }
      }

      return response;
   }

   /**
    * Sets the flag on the first matching item in each group; the comparison is called on the
    * item's uid, so a null cartItemUid simply matches nothing.
    */
   public static void setItemSelected(ArrayList<CartResponse.Trade> tradeList, String cartItemUid, String isSelected) {
      if(Utils.isNotEmpty(tradeList)) {
         for (CartResponse.Trade trade : tradeList) {
            ArrayList<CartResponse.CartGroup> groupsList = trade.getGroup_list();
            for (CartResponse.CartGroup group : groupsList) {
               if(Utils.isNotNull(group) && Utils.isNotEmpty(group.getCart_item_list())) {
                  for(CartResponse.CartItem item : group.getCart_item_list()) {
                     if(Utils.hasText(item.getCart_item_uid())) {
                        if(item.getCart_item_uid().equals(cartItemUid)) {
                           item.setIs_selected(isSelected);
                           break;
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Builds one OrderItemBean per active, selected item of a single trade, copying radix, number,
    * sku, item, trade type, item type and stock code. A null trade gives an empty list rather than
    * null.
    */
   public static ArrayList<OrderItemBean> toOrderItems(CartResponse.Trade trade){
      ArrayList<OrderItemBean> orderItems = new ArrayList<>();
      if(Utils.isNotNull(trade)){
         ArrayList<CartResponse.CartGroup> groups = trade.getGroup_list();
         for(CartResponse.CartGroup group : groups){
            if(Utils.isNotNull(group) && Utils.isNotEmpty(group.getCart_item_list())){
               ArrayList<CartResponse.CartItem> items = group.getCart_item_list();
               for(CartResponse.CartItem item : items){
                  if(item.getStatus() == 1 && "1".equals(item.getIs_selected())){
                     OrderItemBean orderItem = new OrderItemBean();
                     orderItem.setRadix(item.getSku_radix());
                     orderItem.setNumber(item.getNumber());
                     orderItem.setSku_uid(item.getSku_uid());
                     orderItem.setItem_uid(item.getItem_uid());
                     orderItem.setTrade_type(item.getTrade_type());
                     orderItem.setItem_type(item.getItem_type());
                     orderItem.setStock_code(item.getStock_code());
                     // ba_user_id and activity_id are copied only when they have text, otherwise
                     // the bean keeps whatever default it was constructed with.
                     if(Utils.hasText(item.getBa_user_id())) {
                        orderItem.setBa_user_id(item.getBa_user_id());
                     }
                     if (Utils.hasText(item.getActivity_id())) {
                        orderItem.setActivity_id(item.getActivity_id());
                     }
                     orderItems.add(orderItem);
                  }
               }
            }
         }
      }
      return orderItems;
   }

   /**
    * Returns null for a null trade, otherwise one ActivityBean per group whose is_reach_condition
    * is 1, carrying that group's activity id and type.
    */
   public static ArrayList<ActivityBean> toActivityBeans(CartResponse.Trade trade){
      ArrayList<ActivityBean> activityBeans = null;
      if (Utils.isNotNull(trade)) {
         activityBeans = new ArrayList<>();
         ArrayList<CartResponse.CartGroup> groups = trade.getGroup_list();
         for(CartResponse.CartGroup group : groups) {
            if (Utils.isNotNull(group) && Utils.isNotEmpty(group.getCart_item_list())) {
               if(1 == group.getIs_reach_condition()) {
                  ActivityBean activityBean = new ActivityBean();
                  activityBean.setId(group.getActivity_id());
                  activityBean.setType(group.getActivity_type());
                  ArrayList<CartResponse.CartItem> items = group.getCart_item_list();

                  // Only active, selected items go into the product list; a reached group with
                  // none still yields an ActivityBean with an empty items list. Ids and radix go
                  // through Utils.parseLong and Utils.parseInt because the cart holds them as
                  // strings.
                  ArrayList<ActivityBean.ProductItem> productItems = new ArrayList<>();
                  for (CartResponse.CartItem item : items) {
                     if (item.getStatus() == 1 && "1".equals(item.getIs_selected())) {
                        ActivityBean.ProductItem productItem = new ActivityBean.ProductItem();
                        productItem.setItem_id(Utils.parseLong(item.getItem_id()));
                        productItem.setNum(item.getNumber());
                        productItem.setSku_id(Utils.parseLong(item.getSku_id()));
                        productItem.setRadix(Utils.parseInt(item.getSku_radix()));
                        productItems.add(productItem);
                     }
                  }
                  activityBean.setItems(productItems);
                  activityBeans.add(activityBean);
               }
            }
         }
      }
      return activityBeans;
   }

   /**
    * Starts true and turns false as soon as an active item is flagged "0"; unselected inactive
    * items and items with other flag values do not change it. Empty input returns true.
    */
   public static boolean isNoneSelected(ArrayList<CartResponse.Trade> tradeList) {
      boolean response = true;
      if(Utils.isNotEmpty(tradeList)) {
         for (CartResponse.Trade trade : tradeList) {
            ArrayList<CartResponse.CartGroup> groupsList = trade.getGroup_list();
            for (CartResponse.CartGroup group : groupsList) {
               if(Utils.isNotNull(group) && Utils.isNotEmpty(group.getCart_item_list())) {
                  for(CartResponse.CartItem item : group.getCart_item_list()) {
                     if (item.getStatus() == 1 && "0".equals(item.getIs_selected())){
                        response = false;
                        break;
                     }
                  }
               }
            }
         }
      }

      return response;
   }

   /**
    * Returns null when orderItemList fails the emptiness check; otherwise fills an OrderBean,
    * where is_invoice reflects only whether invoiceBean is non-null and the optional text fields
    * are set only when they have text.
    */
   public static OrderBean buildOrder(ArrayList<OrderItemBean> orderItemList, MKConsignee consignee,
                                      String couponUid, String memberCard, String cartPoint,
                                      OrderBean.InvoiceBean invoiceBean, String service_type,
                                      ArrayList<ActivityBean> activityBeans) {
      OrderBean orderBean = null;
      if(Utils.isNotEmpty(orderItemList)) {
         orderBean = new OrderBean();
         orderBean.setOrder_item_list(orderItemList);
         orderBean.setConsignee(consignee);
         orderBean.setCoupon_uid(couponUid);
         orderBean.setIs_invoice(Utils.isNotNull(invoiceBean));
         if(Utils.hasText(memberCard)) {
            orderBean.setMember_card(memberCard);
         }
         if(Utils.hasText(cartPoint)) {
            orderBean.setCard_point(cartPoint);
         }

         if(Utils.isNotNull(invoiceBean)) {
            // For invoice type 1 the passed invoiceBean itself is changed, so the caller's object
            // also carries the new title; consignee must be non-null on this path.
            if(invoiceBean.getInvoice_type() == 1) {
               invoiceBean.setInvoice_title(consignee.getConsignee()); // 取收件人姓名，即可。
            }
            orderBean.setInvoice(invoiceBean);
         }

         if(Utils.hasText(service_type)) {
            orderBean.setService_type(service_type);
         }

         // The extend map is attached only when buildExtendMap returns a map, that is when the
         // first order item carries form-group data.
         Map<String, String> extendMap = buildExtendMap(orderItemList);
         if(Utils.isNotNull(extendMap)) {
            orderBean.setExtend_map(extendMap);
         }

         if(Utils.isNotEmpty(activityBeans)) {
            orderBean.setActivity_map(activityBeans);
         }
      }
      return orderBean;
   }

   /**
    * Looks only at the first item; if either form group uid or property uid has text, all three
    * keys are put, so the other values may be null. Returns null for empty input or when neither
    * uid has text.
    */
   public static Map<String, String> buildExtendMap(ArrayList<OrderItemBean> itemList) {
      Map<String, String> result = null;
      if(Utils.isNotEmpty(itemList)) {
         OrderItemBean firstItem = itemList.get(0);
         if(Utils.hasText(firstItem.getForm_group_uid()) || Utils.hasText(firstItem.getForm_group_property_uid())) {
            result = new HashMap<>();
            result.put("form_group_uid", firstItem.getForm_group_uid());
            result.put("serllerId_id", firstItem.getSerllerId_id());
            result.put("form_group_property_uid", firstItem.getForm_group_property_uid());
         }
      }
      return result;
   }

   /**
    * 收集所有折扣信息中的可用优惠券
    */
   public static ArrayList<MKCoupon> collectCoupons(MKItemDiscountInfo[] iteminfoList) {
      // Flattens every non-null available_coupon_list into one list in array order; the same
      // coupon appearing under two infos is added twice.
      ArrayList<MKCoupon> result = new ArrayList<>();
      if(Utils.isNotNull(iteminfoList) && iteminfoList.length > 0) {
         for (MKItemDiscountInfo discountInfo : iteminfoList) {
            if(Utils.isNotNull(discountInfo) && Utils.isNotNull(discountInfo.available_coupon_list)) {
               result.addAll(Arrays.asList(discountInfo.available_coupon_list));
            }
         }
      }
      return result;
   }

   /**
    * Applies the same filters as collectCoupons, so for the same array this equals
    * collectCoupons(...).size(); for example lists of lengths 2 and 3 with one null info give 5.
    */
   public static int countCoupons(MKItemDiscountInfo[] iteminfoList) {
      int couponCount = 0;
      if(Utils.isNotNull(iteminfoList) && iteminfoList.length > 0) {
         for (MKItemDiscountInfo discountInfo : iteminfoList) {
            if(Utils.isNotNull(discountInfo) && Utils.isNotNull(discountInfo.available_coupon_list)) {
               couponCount += discountInfo.available_coupon_list.length;
            }
         }
      }
      return couponCount;
   }

   /**
    * org.json getJSONObject and getJSONArray throw JSONException when the key is missing or of
    * another type, so a missing "data" or "component" is logged through LogUtils and ends in null
    * rather than an exception.
    */
   public  static JSONArray getComponentArray(JSONObject jsonObject){
      try{
         if (Utils.isNotNull(jsonObject)&& Utils.isNotNull(jsonObject.getJSONObject("data"))&&Utils.isNotNull(jsonObject.getJSONObject("data").getJSONArray("component"))){
            return jsonObject.getJSONObject("data").getJSONArray("component");
         }
      }catch (JSONException e){
         LogUtils.logError(OpUtils.class,e.getMessage());
      }
      return null;
   }

   /**
    * Scales a 750-wide design height of 910 to the screen width; multiplying first keeps integer
    * precision, e.g. width 1080 gives 982800 / 750 = 1310.
    */
   public static int getScaledBannerHeight(){
      return 910 * (BaseApplication.getInstance().screenWidth) / 750 ;
   }

   /**
    * Status-bar height plus the default_title_height dimension, both in pixels.
    */
   public  static  int getTitleBarHeight(Context context){
      return Utils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.default_title_height);
   }

   /**
    * Sums the pull-refresh header, the title bar and the scaled banner; getContentHeight subtracts
    * this total from the screen height.
    */
   public static int getContentTopOffset(Context context){
      return context.getResources().getDimensionPixelOffset(R.dimen.home_pull_refresh_header_height)+
         getTitleBarHeight(context) + getScaledBannerHeight();

   }
   public static int getContentHeight(Context context){
      return BaseApplication.getInstance().screenHeight - getContentTopOffset(context);
   }

   /**
    * Snapshots every active item with a uid together with its current flag, whether "1" or not, so
    * the result describes selected and unselected items alike.
    */
   public static ArrayList<CartSelectedBean> getSelectedBeans(ArrayList<CartResponse.Trade> tradeList) {
      ArrayList<CartSelectedBean> response = new ArrayList<>();
      if(Utils.isNotEmpty(tradeList)) {
         for (CartResponse.Trade trade : tradeList) {
            ArrayList<CartResponse.CartGroup> groupsList = trade.getGroup_list();
            for (CartResponse.CartGroup group : groupsList) {
               if(Utils.isNotNull(group) && Utils.isNotEmpty(group.getCart_item_list())) {
                  for(CartResponse.CartItem item : group.getCart_item_list()) {
                     if(item.getStatus() == 1 && Utils.hasText(item.getCart_item_uid())) {
                        response.add(new CartSelectedBean(item.getCart_item_uid(), item.getIs_selected()));
                     }
                  }
               }
            }
         }
      }
      return response;
   }

   /**
    * Adds group_total_count over all groups of one trade; groups are not null-checked, and a null
    * trade or empty group list gives 0.
    */
   public static int getGroupTotalCount(CartResponse.Trade trade){
      int count = 0;
      if(Utils.isNotNull(trade)){
         ArrayList<CartResponse.CartGroup> cartGroups =trade.getGroup_list();
         if (Utils.isNotEmpty(cartGroups)){
            for(CartResponse.CartGroup cartGroup : cartGroups){
               count += cartGroup.getGroup_total_count();
            }
         }
      }
      return count;
   }

   /**
    * Reads the selected or unselected navigation icon array, copying resource ids before recycle()
    * releases the TypedArray; entries without a resource read as 0. A position past the end falls
    * back to the home tab normal drawable.
    */
   public static int getNavigationIcon(Context context, int position, boolean isSelected){

      TypedArray actions = context.getResources().obtainTypedArray(isSelected ? R.array.navigation_selected : R.array.navigation_unselected);
      final int len = actions.length();

      int ids[] = new int[len];
      for (int i = 0; i < len; i++) {
         ids[i] = actions.getResourceId(i, 0);
      }

      actions.recycle();

      return position < ids.length ? ids[position] : R.drawable.home_tab_button_home_normal;

   }

   /**
    * No status check here, unlike getSelectedItemUids; returns null for empty input and otherwise
    * a list that may be empty.
    */
   public static ArrayList<String> getCheckedItemUids(ArrayList<CartResponse.CartItem> orderItems){
      ArrayList<String> cartItemUids = null;
      if(Utils.isNotEmpty(orderItems)){
         cartItemUids = new ArrayList<>();
         for(CartResponse.CartItem item : orderItems){
            if("1".equals(item.getIs_selected()) && Utils.hasText(item.getCart_item_uid())){
               cartItemUids.add(item.getCart_item_uid());
            }
         }
      }
      return cartItemUids;
   }

   /***
    * 获得已被选中的礼品数量.
    */
   public static int countSelectedGifts(ArrayList<CartGiftResponse.CartGiftGroup> giftGroups) {
      // Each active, selected gift counts as one regardless of quantity; getIs_selected() is
      // dereferenced directly, so a gift item in a hit group must carry a non-null flag.
      int total = 0;
      if(Utils.isNotEmpty(giftGroups)) {
         for(CartGiftResponse.CartGiftGroup group : giftGroups) {
            //只处理已命中的分组
            if(Utils.isNotEmpty(group.getItem_list()) && group.getIs_hit() == 1){
               for(CartGiftResponse.CartGiftItem item : group.getItem_list()) {
                  if(1 == item.getStatus() && item.getIs_selected().equals("1")) {
                     total += 1;
                  }
               }
            }
         }
      }
      return total;
   }

   /**
    * Produces one bean per hit group, added to the result before it is filled; because the same
    * list instance is set as its item_list, gifts added later appear in the bean. A hit group with
    * no selected gifts still gives a bean with an empty list.
    */
   public static ArrayList<CartGiftAddBean> buildGiftAddBeans(ArrayList<CartGiftResponse.CartGiftGroup> giftGroups){
      ArrayList<CartGiftAddBean> beans = new ArrayList<>();
      if(Utils.isNotEmpty(giftGroups)){
         for(CartGiftResponse.CartGiftGroup group : giftGroups){
            //只处理已命中的分组
            if(Utils.isNotEmpty(group.getItem_list()) && group.getIs_hit() == 1){
               CartGiftAddBean bean = new CartGiftAddBean();
               beans.add(bean);
               bean.setActivity_id(group.getActivity_id());
               ArrayList<CartGiftAddBean.GiftGoodsItem> gifts = new ArrayList<>();
               bean.setItem_list(gifts);
               for(CartGiftResponse.CartGiftItem item : group.getItem_list()){
                  if(1 == item.getStatus() && item.getIs_selected().equals("1")){
                     CartGiftAddBean.GiftGoodsItem gift = new CartGiftAddBean.GiftGoodsItem();
                     gift.setGift_id(item.getGift_id());
                     gift.setItem_id(item.getItem_id());
                     gift.setSku_id(item.getSku_id());
                     gift.setSku_radix(item.getSku_radix());
                     gift.setActivity_level(item.getActivity_level());
                     gifts.add(gift);
                  }

               }

            }
         }

      }
      return beans;

   }

   /**
    * Uses the fixed pink tag background "#ff6893".
    */
   public static SpannableString buildDefaultTaggedText(Context context, String tag, String originText){
      return buildTaggedText(context, tag, originText, "#ff6893");
   }

   public static SpannableString buildGiftText(Context context, String originText){
      return buildDefaultTaggedText(context, "赠品", originText);
   }

   /**
    * amount is a string handed to NumberUtil.formatFenTrimmed, while formatPrice takes a long and
    * uses formatFenFixed; both results fill the price_format string resource.
    */
   public static String formatAmount(Context context, String amount){
      return  String.format(context.getString(R.string.price_format), NumberUtil.formatFenTrimmed(amount));
   }

   public static String formatPrice(Context context, long cent){
      return String.format(context.getString(R.string.price_format), NumberUtil.formatFenFixed(cent));
   }

   public static String formatNumber(Context context, int num){
      return String.format(context.getString(R.string.number_format), num);
   }

   /**
    * Returns the first coupon, scanning infos and then their lists in order, whose select_mark has
    * text other than "0"; null when no coupon is marked.
    */
   public static MKCoupon findSelectedCoupon(MKItemDiscountInfo[] itemInfos){
      if(Utils.isNotNull(itemInfos) && itemInfos.length > 0) {
         if (Utils.isNotNull(itemInfos) && itemInfos.length > 0) {
            for (MKItemDiscountInfo info : itemInfos) {
               if (Utils.isNotNull(info.available_coupon_list)) {
                  for (MKCoupon coupon : info.available_coupon_list) {
                     if (Utils.hasText(coupon.getSelect_mark()) && !"0".equals(coupon.getSelect_mark())) {
                        return coupon;
                     }
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * Joins category ids that have text with commas and then removes the single trailing comma,
    * e.g. "12", "" and "7" give "12,7"; an empty string comes back when nothing qualifies.
    */
   public static String joinCategoryIds(ArrayList<ClassifyBrandResponse.ClasssifyItem> selectedCategories){
      StringBuilder sb = new StringBuilder();
      if(Utils.isNotEmpty(selectedCategories)){
         for(ClassifyBrandResponse.ClasssifyItem classsifyItem : selectedCategories){
            if(Utils.hasText(classsifyItem.getCategory_id())){
               sb.append(classsifyItem.getCategory_id());
               sb.append(",");
            }
         }
         if(sb.length() > 0){
            int length = sb.length();
            sb.delete(length-1, length);
         }

      }

      return sb.toString();
   }

   /**
    * Same joining rule as joinCategoryIds, applied to brand ids.
    */
   public static String joinBrandIds(ArrayList<ClassifyBrandResponse.BrandItem> selectedBrandList) {
      StringBuilder sb = new StringBuilder();
      if(Utils.isNotEmpty(selectedBrandList)){
         for(ClassifyBrandResponse.BrandItem brandItem : selectedBrandList){
            if(Utils.hasText(brandItem.getBrand_id())){
               sb.append(brandItem.getBrand_id());
               sb.append(",");
            }
         }
         if(sb.length() > 0){
            int length = sb.length();
            sb.delete(length-1, length);
         }

      }

      return sb.toString();
   }

   /**
    * Returns null unless the value has text; String.split keeps inner empty parts but drops
    * trailing ones, so "a,,b," becomes [a, , b].
    */
   public static ArrayList<String> splitToList(String value){
      ArrayList<String> list = null;
      if(Utils.hasText(value)){
         list = new ArrayList<>(Arrays.asList(value.split(",")));
      }
      return list;
   }

   /**
    * Concatenates every gift bean's ext list into one list; only the first entry of each bean
    * receives that bean's tag, which changes the entry objects themselves. Returns null for empty
    * input.
    */
   public static ArrayList<CartItemGiftBean.CartExtList> collectExtLists(ArrayList<CartItemGiftBean> orderGifts){
      ArrayList<CartItemGiftBean.CartExtList> extLists = null;
      if(Utils.isNotEmpty(orderGifts)) {
         extLists = new ArrayList<>();
         for (int i = 0; i < orderGifts.size(); i++) {
            CartItemGiftBean giftBean = orderGifts.get(i);
            if (Utils.isNotNull(giftBean) && Utils.isNotEmpty(giftBean.getExt_list())) {
               for (int j = 0; j < giftBean.getExt_list().size(); j++) {
                  CartItemGiftBean.CartExtList cartExtList = giftBean.getExt_list().get(j);
                  if (j == 0) {
                     cartExtList.setTag(giftBean.getTag());
                  }
                  extLists.add(cartExtList);
               }
            }

         }
      }
      return extLists;
   }

   /**
    * Sets the trade-level select flag and every item's flag to "1" or "0", including inactive
    * items, since status is not checked.
    */
   public static void setAllSelected(ArrayList<CartResponse.Trade> tradeList, boolean isSelected){
      if(Utils.isNotEmpty(tradeList)){
         for(CartResponse.Trade trade : tradeList){
            ArrayList<CartResponse.CartGroup> groups = trade.getGroup_list();
            trade.setSelect(isSelected ? "1" : "0");
            for(CartResponse.CartGroup group : groups){
               if(Utils.isNotNull(group) && Utils.isNotEmpty(group.getCart_item_list())){
                  for(CartResponse.CartItem item : group.getCart_item_list()){
                     item.setIs_selected(isSelected ? "1" : "0");
                  }
               }
            }
         }
      }
   }

   /**
    * Flattens the cart into list rows whose first argument is the row type: 1 slogan row, 2 trade
    * header, 10 exchange or gift entry, 3, 4 or 5 group header, 6 or 7 item, 8 invalid item and 9
    * closing row. The order in which rows are added is the order shown.
    */
   public static ArrayList<CartItemBean> buildCartItems(CartResponse.CartItemResult itemResult){
      // 封装一层，为了列表显示，只数据上处理一下。
      ArrayList<CartItemBean> cartItems = new ArrayList<>();
      // The slogan row is added only when exactly three slogans are present.
      if(Utils.isNotNull(itemResult) && Utils.isNotNull(itemResult.getNew_slogen_list()) && itemResult.getNew_slogen_list().size() == 3) {
         cartItems.add(new CartItemBean(1, itemResult.getNew_slogen_list()));
      }

      if (Utils.isNotEmpty(itemResult.getCart_info().getTrade_type_list())) {
         for (int i = 0; i < itemResult.getCart_info().getTrade_type_list().size(); i++) {
            CartResponse.Trade trade = itemResult.getCart_info().getTrade_type_list().get(i);

            cartItems.add(new CartItemBean(2, trade));
            // 换购
            addExchangeItem(cartItems, trade.getExchange_item(), trade, trade.getIs_show_exchange_item());
            // 赠品
            addGiftItem(cartItems, trade.getGift_item(), trade, trade.getShow_gift_item());
            // 满减/满折/单品促销
            addGroups(cartItems, trade.getGroup_list(), trade);
         }
      }

      // Invalid items are listed after all trades, using row type 8, and are followed by a type 9
      // row with null data.
      if(Utils.isNotEmpty(itemResult.getCart_info().getInvalid_item_list())) {
         addItems(cartItems, itemResult.getCart_info().getInvalid_item_list(), 8);
         cartItems.add(new CartItemBean(9, null));
      }

      return cartItems;
   }

   /**
    * Adds the exchange entry as a type 10 row only when the show flag is 1, first linking it back
    * to its trade so the row can reach trade data.
    */
   private static void addExchangeItem(ArrayList<CartItemBean> cartItems, CartResponse.ExchangeItem exchangeItem, CartResponse.Trade trade, int isShow){
      if(Utils.isNotNull(exchangeItem)){
         if(1 == isShow){
            exchangeItem.setTrade(trade);
            cartItems.add(new CartItemBean(10, exchangeItem));
         }

      }


   }

   /**
    * Same rule as addExchangeItem, so gift and exchange entries share row type 10 and differ only
    * in the object they carry.
    */
   private static void addGiftItem(ArrayList<CartItemBean> cartItems, CartResponse.ExchangeItem item,CartResponse.Trade trade, int isShow){
      if(Utils.isNotNull(item)){
         if(1== isShow){
            item.setTrade(trade);
            cartItems.add(new CartItemBean(10, item));
         }

      }
   }

   /**
    * Each group is linked to its trade before its rows are added. Category 1 groups get header 3
    * when the condition is reached and 4 otherwise, then type 6 items; category 2 groups get
    * header 5 and type 7 items; any other group adds type 6 items with no header. For example
    * group_type 3 with is_reach_condition 0 gives header 4.
    */
   private static void addGroups(ArrayList<CartItemBean> cartItems, ArrayList<CartResponse.CartGroup> cartGroupList, CartResponse.Trade trade) {
      if (Utils.isNotEmpty(cartGroupList)) {
         for (int j = 0; j < cartGroupList.size(); j++) {
            CartResponse.CartGroup group = cartGroupList.get(j);
            //添加trade对象
            group.setTrade(trade);
            int group_category = getGroupTypeCategory(group.getGroup_type());

            switch (group_category) {
               case 1:
                  addGroup(cartItems, group, 1 == group.getIs_reach_condition() ? 3 : 4);
                  addItems(cartItems, group.getCart_item_list(), 6);
                  break;
               case 2:
                  addGroup(cartItems, group, 5);
                  addItems(cartItems, group.getCart_item_list(), 7);
                  break;
               default:
                  addItems(cartItems, group.getCart_item_list(), 6);
                  break;
            }
         }
      }
   }

   private static void addGroup(ArrayList<CartItemBean> cartItems, CartResponse.CartGroup group, int groupType) {
      cartItems.add(new CartItemBean(groupType, group));
   }

   /**
    * Marks only the last item of each list as last position, so with three items only index 2 is
    * flagged; a list view can use this per group.
    */
   private static void addItems(ArrayList<CartItemBean> cartItems, ArrayList<CartResponse.CartItem> cartItemList, int type) {
      if(Utils.isNotEmpty(cartItemList)) {
         for (int k = 0; k < cartItemList.size(); k++) {
            CartResponse.CartItem cartItem = cartItemList.get(k);
            cartItem.setLastPosition(k == cartItemList.size() - 1);
            cartItems.add(new CartItemBean(type, cartItem));
         }

      }
   }

   /**
    * Maps group types 2, 3 and 4 to category 1 and 6 and 7 to category 2; every other value, such
    * as 1 or 5, maps to 0.
    */
   private static int getGroupTypeCategory(int group_type) {
      int result = 0;
      switch (group_type) {
         case 2:
         case 3:
         case 4:
            result = 1;
            break;
         case 6:
         case 7:
            result = 2;
            break;
      }
      return result;
   }

   /**
    * Finds the first trade whose trade_type equals that of the given trade and stops after it;
    * that trade's flag and all its items' flags, inactive ones included, take isSelect.
    */
   public static void setTradeSelect(ArrayList<CartResponse.Trade> tradeList, String isSelect, CartResponse.Trade trade){
      if(Utils.isNotEmpty(tradeList)){
         for(int j = 0; j< tradeList.size(); j++){
            CartResponse.Trade item = tradeList.get(j);
            if(trade.getTrade_type() == item.getTrade_type()){
               item.setSelect(isSelect);
               ArrayList<CartResponse.CartGroup> groupList = item.getGroup_list();
               for(CartResponse.CartGroup group : groupList){
                  if(Utils.isNotNull(group) && Utils.isNotEmpty(group.getCart_item_list())){
                     for(CartResponse.CartItem cartItem : group.getCart_item_list()){
                        cartItem.setIs_selected(isSelect);
                     }
                  }
               }
               break;

            }

         }
      }
   }

   /***
    *
    * @param context 上下文
    * @param tag 标签名，如，满折、赠品、重疾险，如果不需要，可传null
    * @param originText 原始文本。
    * @param tagColor 标签底色值。
    * @return 经样式处理后的文本
    */
   public static SpannableString buildTaggedText(Context context, String tag, String originText, String tagColor){
      // With a tag, the text becomes the tag followed by originText run through the
      // gift_text_style format, and a rounded white-text background span covers only the tag, e.g.
      // a two-character tag spans [0, 2). Without a tag, originText is used as given, without that
      // format.
      SpannableString ss;
      if(Utils.hasText(tag)){
         String text = String.format(context.getString(R.string.gift_text_style), originText);
         ss = new SpannableString(tag+text);
         int defaultTextColor = Utils.parseColor("#FFFFFF");
         int backColor = Utils.parseColor(tagColor);
         int padding = context.getResources().getDimensionPixelOffset(R.dimen.black_fram_rect);
         ss.setSpan(new RadiusBackgroundSpan(backColor, defaultTextColor, padding), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }else{
         ss = new SpannableString(originText);

      }

      return ss;
   }

   /**
    * Only the first element is examined; true just when its trade_type text equals "2".
    */
   public static boolean isFirstTradeTypeTwo(ArrayList<ItemMarketItem> itemList) {
      boolean result = false;
      if (Utils.isNotEmpty(itemList)) {
         result = Utils.isNotNull(itemList.get(0)) && Utils.hasText(itemList.get(0).getTrade_type()) && itemList.get(0).getTrade_type().equals("2");
      }
      return result;
   }

   /**
    * For every item of every deliver group, copies its deliver code onto the order items with the
    * same item uid; deliver item lists are read without a null check.
    */
   public static void applyDeliveryCodes(ArrayList<SettlementResponse.Deliver> delivers, ArrayList<OrderItemBean> orderItemList){
      if(Utils.isNotEmpty(delivers)){
         for(int i = 0; i< delivers.size(); i++){
            SettlementResponse.Deliver deliver = delivers.get(i);
            for(int j =0; j<deliver.getItem_list().size(); j++){
               ItemMarketItem marketItem = deliver.getItem_list().get(j);
               applyDeliveryCode(marketItem.getItem_uid(), marketItem.getDeliver_code(), orderItemList);
            }
         }
      }
   }

   /**
    * The order item's item_uid is compared with the passed uid, and every match is updated since
    * the loop does not stop at the first; orderItemList must be non-null.
    */
   public static void applyDeliveryCode(String cartItemUid, String deliveryCode, ArrayList<OrderItemBean> orderItemList){
      for(OrderItemBean item : orderItemList){
         if(item.getItem_uid().equals(cartItemUid)){
            item.setDelivery_code(deliveryCode);
         }
      }

   }

   /**
    * Keeps the same trade objects, in order, that have at least one active, selected item; the
    * result is a new list and may be empty.
    */
   public static  ArrayList<CartResponse.Trade> filterValidTrades(ArrayList<CartResponse.Trade> tradeList){
      ArrayList<CartResponse.Trade> validTrades = new ArrayList<>();
      if(Utils.isNotEmpty(tradeList)){
         for(CartResponse.Trade trade : tradeList){
            if(Utils.isNotNull(trade) && hasSelectedItems(trade)){
               validTrades.add(trade);
            }
         }
      }

      return validTrades;
   }

   /**
    * The break exits only the item loop, but the flag stays true once set, so the result is
    * whether any group holds an active, selected item.
    */
   public static boolean hasSelectedItems(CartResponse.Trade trade){
      boolean hasSelectedItems = false;
      if(Utils.isNotNull(trade)){
         ArrayList<CartResponse.CartGroup> groups = trade.getGroup_list();
         for(CartResponse.CartGroup group : groups){
            if(Utils.isNotEmpty(group.getCart_item_list())){
               ArrayList<CartResponse.CartItem> items = group.getCart_item_list();
               for(CartResponse.CartItem item : items){
                  if(item.getStatus() == 1 && "1".equals(item.getIs_selected())){
                     hasSelectedItems = true;
                     break;
                  }
               }
            }
         }

      }

      return hasSelectedItems;
   }

   /**
    * True only for status code 3.
    */
   public static boolean isShippedStatus(int status){
      return 3 == status;
   }

   /**
    * Builds one bean per item flagged "1", joining item id, sku id and radix with underscores,
    * e.g. 101, 202 and 1 give "101_202_1"; the number is sent as a string.
    */
   public static ArrayList<CartExchangeAddBean> buildExchangeBeans(ArrayList<CartResponse.CartItem> selectedExchanges) {
      ArrayList<CartExchangeAddBean> addBeans = new ArrayList<>();
      if(Utils.isNotEmpty(selectedExchanges)) {
         for (CartResponse.CartItem item : selectedExchanges) {
            if("1".equals(item.getIs_selected())) {
               CartExchangeAddBean bean = new CartExchangeAddBean();
               bean.setItem_sku_radix(item.getItem_id() + "_" + item.getSku_id() + "_" + item.getSku_radix());
               bean.setItem_type(item.getItem_type());
               bean.setNumber(String.valueOf(item.getNumber()));
               bean.setStock_code(item.getStock_code());
               bean.setTrade_type(item.getTrade_type());
               addBeans.add(bean);
            }
         }
      }

      return addBeans;
   }

   //身份证号验证
   public static boolean isValidIdNumber(String idNumber) {
      // Empty input counts as valid. Otherwise the trimmed text must be letters and digits only
      // and the length 15, 18 or 20, so 18 alphanumeric characters pass and 16 fail.
      boolean isValid = false;
      if(Utils.isEmptyText(idNumber)){
         isValid = true;
      } else {
         Pattern pattern = Pattern.compile("[a-zA-Z0-9]+");
         boolean isAlphaNumber = pattern.matcher(idNumber.trim()).matches();
         if(isAlphaNumber && (idNumber.length() == 15 || idNumber.length() == 18 || idNumber.length() == 20)){
            isValid = true;
         }
      }
      return isValid;
   }

   //获取选中的商品Ids
   public static ArrayList<String> getTradeSelectedUids(CartResponse.Trade trade){
      // Unlike getSelectedItemUids, item status is not checked here; returns null when the trade
      // is null or has no groups, otherwise a list that may be empty.
      ArrayList<String> cardItemUids = null;
      if(Utils.isNotNull(trade) && Utils.isNotEmpty(trade.getGroup_list())){
         cardItemUids = new ArrayList<>();
         for (CartResponse.CartGroup group : trade.getGroup_list()) {
            if(Utils.isNotNull(group.getCart_item_list())) {
               for (CartResponse.CartItem item : group.getCart_item_list()) {
                  if("1".equals(item.getIs_selected())&&Utils.hasText(item.getCart_item_uid())){
                     cardItemUids.add(item.getCart_item_uid());
                  }
               }
            }
         }
      }
      return cardItemUids;
   }
}
