/*
 * Splits one shop's cart into display groups. The constructor runs buildBlocks, which attaches to
 * each ordinary item every huangou or manjian discount info that covers it. buildBlocks then sorts
 * items into huangou groups, manjian groups, sale-set blocks and plain single items. Items are
 * grouped by identical discount lists, so each block shares one set of infos.
 */
package com.lorbefen.mall.model.cart;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.multiple.cart.MKShopCart;

import java.util.ArrayList;
import java.util.List;

public class CartShopWrap {
    private MKShopCart shopCart;
    private List<CartItemWrap> singleItems = new ArrayList<CartItemWrap>();
    private List<ManjianBlock> manjianBlocks = new ArrayList<ManjianBlock>();
    private List<HuangouBlock> huangouBlocks = new ArrayList<HuangouBlock>();
    private List<SaleSetBlock> saleSetBlocks = new ArrayList<SaleSetBlock>();

    /**
     * shopCart must be non-null with non-null item and discount lists, since buildBlocks reads
     * them immediately.
     */
    public CartShopWrap(MKShopCart shopCart) {
        this.shopCart = shopCart;
        buildBlocks();
    }

    public MKShopCart getShopCart() {
        return shopCart;
    }

    /**
     * Replacing the shop cart does not rebuild the blocks; they still describe the cart passed to
     * the constructor.
     */
    public void setShopCart(MKShopCart shopCart) {
        this.shopCart = shopCart;
    }

    public List<CartItemWrap> getSingleItems() {
        return singleItems;
    }

    public void setSingleItems(List<CartItemWrap> singleItems) {
        this.singleItems = singleItems;
    }

    public List<ManjianBlock> getManjianBlocks() {
        return manjianBlocks;
    }

    public void setManjianBlocks(List<ManjianBlock> manjianBlocks) {
        this.manjianBlocks = manjianBlocks;
    }

    public List<HuangouBlock> getHuangouBlocks() {
        return huangouBlocks;
    }

    public void setHuangouBlocks(List<HuangouBlock> huangouBlocks) {
        this.huangouBlocks = huangouBlocks;
    }

    public List<SaleSetBlock> getSaleSetBlocks() {
        return saleSetBlocks;
    }

    public void setSaleSetBlocks(List<SaleSetBlock> saleSetBlocks) {
        this.saleSetBlocks = saleSetBlocks;
    }

    /**
     * Each item lands in exactly one output: sale-set items go straight to sale-set blocks without
     * discount matching, and the rest are classified after matching.
     */
    private void buildBlocks() {
        List<MKCartItem> cartItems = shopCart.getItem_list();
        List<CartItemWrap> cartItemWraps = new ArrayList<CartItemWrap>();
        List<CartItemWrap> tempManjianWraps = new ArrayList<CartItemWrap>();
        List<CartItemWrap> tempHuangouWraps = new ArrayList<CartItemWrap>();
        List<CartItemWrap> tempSaleSetWraps = new ArrayList<CartItemWrap>();
        List<CartItemWrap> tempSingleWraps = new ArrayList<CartItemWrap>();

        for (MKCartItem cartItem : cartItems) {
            CartItemWrap cartItemWrap = new CartItemWrap(cartItem);
            if (cartItem.isSaleSet()) {
                tempSaleSetWraps.add(cartItemWrap);
            } else {
                // Every discount info is checked against every ordinary item, so the cost grows
                // with items times discounts.
                for (MKItemDiscountInfo discountInfo : shopCart.getDiscount_info_list()) {
                    List<MKItemMarketItem> marketItems = discountInfo.getItem_list();

                    // Infos whose activity is a sale set are skipped; only huangou and manjian
                    // infos are attached.
                    if (discountInfo.getMarket_activity().isHuangou()) {
                        // An info with an empty item list applies to every ordinary item in the
                        // shop; otherwise it applies only to items whose item_uid appears in its
                        // list.
                        if (marketItems.size() == 0) {
                            cartItemWrap.addHuangouInfo(discountInfo);
                        } else {
                            for (MKItemMarketItem marketItem : marketItems) {
                                if (cartItem.getItem_uid().equals(marketItem.getItem_uid())) {
                                    cartItemWrap.addHuangouInfo(discountInfo);
                                    break;
                                }
                            }
                        }
                    } else if (discountInfo.getMarket_activity().isSaleSet()) {

                    } else if (discountInfo.getMarket_activity().isManjian()) {
                        if (marketItems.size() == 0) {
                            cartItemWrap.addManjianInfo(discountInfo);
                        } else {
                            for (MKItemMarketItem marketItem : marketItems) {
                                if (cartItem.getItem_uid().equals(marketItem.getItem_uid())) {
                                    cartItemWrap.addManjianInfo(discountInfo);
                                    break;
                                }
                            }
                        }
                    }
                }
                cartItemWraps.add(cartItemWrap);
                // Huangou takes priority: an item with both kinds goes to a huangou block, where
                // HuangouBlock keeps the manjian infos common to its members. Manjian-only items
                // go to manjian blocks, and items with neither stay single.
                if (cartItemWrap.getHuangouInfos().size() > 0) {
                    tempHuangouWraps.add(cartItemWrap);
                } else if (cartItemWrap.getManjianInfos().size() > 0) {
                    tempManjianWraps.add(cartItemWrap);
                } else {
                    tempSingleWraps.add(cartItemWrap);
                }
            }
        }
        // The builders empty the temporary lists they receive, and their results replace the
        // initial empty lists.
        huangouBlocks = buildHuangouBlocks(tempHuangouWraps);
        manjianBlocks = buildManjianBlocks(tempManjianWraps);
        saleSetBlocks = buildSaleSetBlocks(tempSaleSetWraps);
        singleItems = tempSingleWraps;
    }

    /**
     * One block per sale-set item; SaleSetBlock expands its activity item list into sub-items.
     */
    private List<SaleSetBlock> buildSaleSetBlocks(List<CartItemWrap> cartItemWraps) {
        List<SaleSetBlock> blocks = new ArrayList<SaleSetBlock>();
        for (CartItemWrap cartItemWrap : cartItemWraps) {
            SaleSetBlock saleSetBlock = new SaleSetBlock();
            saleSetBlock.setMainItem(cartItemWrap);
            blocks.add(saleSetBlock);
        }
        return blocks;
    }

    /**
     * Takes the first remaining item as the block's key and pulls out every later item with the
     * same huangou infos, repeating until the list is empty. Example: for X, Y, Z where X and Z
     * share infos, the blocks are [X, Z] then [Y].
     */
    private List<HuangouBlock> buildHuangouBlocks(List<CartItemWrap> cartItemWraps) {
        List<HuangouBlock> blocks = new ArrayList<HuangouBlock>();
        while (cartItemWraps.size() > 0) {
            HuangouBlock block = new HuangouBlock();
            CartItemWrap cartItemWrap = cartItemWraps.get(0);
            block.addItem(cartItemWrap);
            cartItemWraps.remove(0);
            // The index advances only when nothing was removed, since a removal shifts the next
            // item into position i.
            for (int i = 0; i < cartItemWraps.size(); ) {
                CartItemWrap temp = cartItemWraps.get(i);
                if (cartItemWrap.hasSameHuangouInfos(temp)) {
                    block.addItem(temp);
                    cartItemWraps.remove(i);
                } else {
                    i++;
                }
            }
            blocks.add(block);
        }
        return blocks;
    }

    /**
     * Same grouping as buildHuangouBlocks, keyed on manjian infos.
     */
    private List<ManjianBlock> buildManjianBlocks(List<CartItemWrap> cartItemWraps) {
        List<ManjianBlock> blocks = new ArrayList<ManjianBlock>();
        while (cartItemWraps.size() > 0) {
            ManjianBlock block = new ManjianBlock();
            CartItemWrap cartItemWrap = cartItemWraps.get(0);
            block.addItem(cartItemWrap);
            cartItemWraps.remove(0);
            for (int i = 0; i < cartItemWraps.size(); ) {
                CartItemWrap temp = cartItemWraps.get(i);
                if (cartItemWrap.hasSameManjianInfos(temp)) {
                    block.addItem(temp);
                    cartItemWraps.remove(i);
                } else {
                    i++;
                }
            }
            blocks.add(block);
        }
        return blocks;
    }
}
