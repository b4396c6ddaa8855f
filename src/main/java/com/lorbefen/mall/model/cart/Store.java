/*
 * Accumulates one store's cart totals as items are passed to addItem. Every item adds its quantity
 * to the total. Selected items also add to the selected counts, the goods price and the service
 * fee, and cross-border (higo) items add a tax amount computed by Higos.calculateTax. Unselected
 * items are only collected in a list. Totals are never reset, so an item added twice is counted
 * twice; getOrderAmount, getQuantity and getDiscountAmount combine the sums for the HigoData
 * interface.
 */
package com.lorbefen.mall.model.cart;

import com.brilelia.lib.business.shared.ItemService;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.lorbefen.mall.model.higo.HigoData;
import com.lorbefen.mall.model.higo.Higos;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class Store  implements HigoData {

  private int totalNumber = 0;
  private int selectedNumber = 0;//选中商品的数量
  private int selectedCount = 0;//选中商品的种类
  private long goodsPrice = 0;//商品实际售价
  private long serviceFee = 0;//增值服务的金额
  private int higoCount = 0;
  private long higoAmount = 0;

  private List<MKCartItem> selectedItems = new ArrayList<>();
  private List<MKCartItem> unselectedItems = new ArrayList<>();

  private CartShopWrap shopWrap;


  public Store(CartShopWrap shopWrap) {
    this.shopWrap = shopWrap;
  }


  public void addItem(MKCartItem item, boolean toSelect) {
    int quantity = item.getNumber();
    totalNumber += quantity;

    if (toSelect) {

      selectedItems.add(item);
      selectedNumber += quantity;
      selectedCount += 1;
      // Line price is unit price times quantity, for example 1999 × 3 = 5997.
      long wireless_price = NumberUtil.parseLongPart(item.getWireless_price());
      long price = wireless_price * quantity;
      //计算单件商品的增值服务金额
      long serviceAmount = 0L;
      for(ItemService itemService: item.getService_list()){
        serviceAmount += itemService.getService_price();
      }
      // serviceAmount is the per-unit sum of service prices, so services priced 100 and 50 on a
      // quantity of 2 add 300.
      serviceFee += quantity * serviceAmount;

      goodsPrice += price;

      //是否为直邮商品：
      if(item.peekIsHigo()){
        higoCount += quantity;
        // The tax gets the per-unit price and per-unit service amount, and the quantity
        // separately.
        higoAmount += Higos.calculateTax(wireless_price,serviceAmount,item.getHigo_extra_info(),quantity);
      }

    } else {
      unselectedItems.add(item);
    }
  }

  public int getHigoCount() {
    return higoCount;
  }

  public List<MKCartItem> getSelectedItems() {
    return selectedItems;
  }

  public List<MKCartItem> getUnselectedItems() {
    return unselectedItems;
  }

  public int getTotalNumber() {
    return totalNumber;
  }

  public int getSelectedNumber() {
    return selectedNumber;
  }

  public int getSelectedCount() {
    return selectedCount;
  }


  /**
   * 商品金额
   */
  public long getGoodsPrice() {
    return goodsPrice;
  }


  /**
   * 跨境税费金额
   */
  public long getHigoAmount() {
    return higoAmount;
  }

  /**
   * 增值服务的金额
   */
  public long getServiceFee() {
    return serviceFee;
  }

  /**
   * 商品金额与增值服务金额之和
   */
  @Override
  public long getOrderAmount() {
    return goodsPrice + serviceFee;
  }

  @Override
  public int getQuantity() {
    // Counts only cross-border units, not every selected unit.
    return higoCount;
  }

  @Override
  public long getDiscountAmount() {
    // Unlike getOrderAmount, this also includes the cross-border tax amount.
    return goodsPrice + serviceFee + higoAmount;
  }
}
