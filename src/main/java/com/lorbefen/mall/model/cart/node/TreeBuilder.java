/*
 * Builds the cart node tree from data wrappers, top down. A cart root holds one node per shop. A
 * shop, or a single-shop cart, holds plain items first, then sale-set, huangou and manjian blocks
 * in that order. Blocks hold item nodes, and each item holds one ServiceNode per service. Sale-set
 * and huangou blocks also get a non-selectable footer sharing the block's data, while huangou
 * targets are built on their own for HuangouBlockNode.setTarget. Each subtree is finished before
 * it is attached, so onChildAdded in the parent sees complete children.
 */
package com.lorbefen.mall.model.cart.node;

import com.brilelia.lib.business.shared.ItemService;
import com.lorbefen.mall.model.cart.CartItemWrap;
import com.lorbefen.mall.model.cart.CartShopWrap;
import com.lorbefen.mall.model.cart.CartWrap;
import com.lorbefen.mall.model.cart.HuangouBlock;
import com.lorbefen.mall.model.cart.HuangouTargetWrap;
import com.lorbefen.mall.model.cart.ManjianBlock;
import com.lorbefen.mall.model.cart.SaleSetBlock;
import com.lorbefen.mall.model.cart.SingleShopCart;

public class TreeBuilder {

  public static MCartNode buildCartTree(CartWrap cartWrap) {
    MCartNode root = new MCartNode();
    // Data is set before any child is added.
    root.setData(cartWrap);

    for (CartShopWrap child : cartWrap.getShopCarts()) {
      CartShopNode shop = buildShopTree(child);
      // New nodes start unchecked and unmarked, so attaching them leaves the root unchecked.
      root.addChild(shop);
    }

    return root;
  }

  public static SingleShopCartNode buildSingleShopTree(SingleShopCart singleShopCart) {
    SingleShopCartNode root = new SingleShopCartNode();
    root.setData(singleShopCart);

    // Same order as buildShopTree, but items come from getItems rather than getSingleItems.
    for (CartItemWrap child : singleShopCart.getItems()) {
      NormalCartItemNode item = buildCartItem(child);
      root.addChild(item);
    }

    for (SaleSetBlock child : singleShopCart.getSaleSetBlocks()) {
      root.addChild(buildSaleSetBlock(child));
    }

    for (HuangouBlock child : singleShopCart.getHuangouBlocks()) {
      root.addChild(buildHuangouBlock(child));
    }

    for (ManjianBlock child : singleShopCart.getManjianBlocks()) {
      root.addChild(buildManjianBlock(child));
    }

    return root;
  }


  public static CartShopNode buildShopTree(CartShopWrap shopWrap) {
    CartShopNode root = new CartShopNode();
    root.setData(shopWrap);

    // The loop order fixes child indices: plain items, then sale-set, huangou and manjian blocks.
    for (CartItemWrap child : shopWrap.getSingleItems()) {
      NormalCartItemNode item = buildCartItem(child);
      root.addChild(item);
    }

    for (SaleSetBlock child : shopWrap.getSaleSetBlocks()) {
      root.addChild(buildSaleSetBlock(child));
    }

    for (HuangouBlock child : shopWrap.getHuangouBlocks()) {
      root.addChild(buildHuangouBlock(child));
    }

    for (ManjianBlock child : shopWrap.getManjianBlocks()) {
      root.addChild(buildManjianBlock(child));
    }

    return root;
  }

  public static SaleSetBlockNode buildSaleSetBlock(SaleSetBlock saleSetBlock) {
    SaleSetBlockNode root = new SaleSetBlockNode();
    root.setData(saleSetBlock);

    for (CartItemWrap itemCart : saleSetBlock.getSubItems()) {
      root.addChild(buildCartItem(itemCart));
    }

    // The footer is non-selectable, so it never affects the block's checked or marked state.
    root.addFooter(buildSaleSetFooter(saleSetBlock));

    return root;
  }


  public static HuangouBlockNode buildHuangouBlock(HuangouBlock huangouBlock) {
    HuangouBlockNode root = new HuangouBlockNode();
    root.setData(huangouBlock);
    for (CartItemWrap itemCart : huangouBlock.getItems()) {
      root.addChild(buildCartItem(itemCart));
    }

    // This footer sits at footer index 0 until setTarget inserts a target ahead of it.
    root.addFooter(buildHuangouFooter(huangouBlock));
    return root;
  }

  /**
   * Returned unattached; HuangouBlockNode.setTarget inserts it into a block.
   */
  public static HuangouTragetItemNode buildHuangouTarget(HuangouTargetWrap huangouTargetWrap) {
    HuangouTragetItemNode root = new HuangouTragetItemNode();
    root.setData(huangouTargetWrap);
    return root;
  }

  public static ManjianBlockNode buildManjianBlock(ManjianBlock manjianBlock) {
    ManjianBlockNode root = new ManjianBlockNode();
    root.setData(manjianBlock);
    for (CartItemWrap itemCart : manjianBlock.getItems()) {
      root.addChild(buildCartItem(itemCart));
    }

    // Manjian blocks get no footer.
    return root;
  }


  public static HuangouFooterNode buildHuangouFooter(HuangouBlock huangouBlock) {
    HuangouFooterNode root = new HuangouFooterNode();
    root.setData(huangouBlock);
    return root;
  }

  public static NormalCartItemNode buildCartItem(CartItemWrap itemCart) {
    NormalCartItemNode item = new NormalCartItemNode();
    item.setData(itemCart);

    // Reads the same service list that Store sums; the service nodes are non-selectable, so they
    // do not affect the item's check state.
    for (ItemService vas_wrap : itemCart.getCartItem().getService_list()) {
      item.addChild(buildServiceNode(vas_wrap));
    }

    return item;
  }

  public static ServiceNode buildServiceNode(ItemService service) {
    ServiceNode node = new ServiceNode();
    node.setData(service);
    return node;
  }

  public static SaleSetFooterNode buildSaleSetFooter(SaleSetBlock saleSetBlock) {
    SaleSetFooterNode root = new SaleSetFooterNode();
    // Shares its data object with the sale-set block it closes.
    root.setData(saleSetBlock);
    return root;
  }
}
