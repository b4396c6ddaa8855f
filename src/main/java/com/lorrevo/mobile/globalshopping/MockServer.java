/*
 * Supplies hard-coded sample content for a shopping screen in place of server data.
 * buildArticleItems wraps image models into ArticleResourceItem entries tied to the caller's
 * header item, stores them in a static list and returns a copy. getFallbackItems returns a copy of
 * a second static list. The static initializer runs once, when the class is first used, and builds
 * article detail models with photos, products, video URLs and like and comment counts. Both lists
 * are static, so every caller shares them.
 */
package com.lorrevo.mobile.globalshopping;

import com.lorrevo.mobile.globalshopping.bean.ArticleResourceItem;
import com.lorrevo.mobile.globalshopping.bean.PersonalTabHeaderItem;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.globalshopping.model.BAArticleGraphModel;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

public class MockServer {
    /**
     * Rebuilt on every buildArticleItems call. Callers receive copies, so a list they already hold
     * keeps its items when a later call clears this one.
     */
    private static List<AbstractFlexibleItem> articleItems = new ArrayList<>();
    /**
     * Read only through getFallbackItems, which hands out a copy instead of this list itself.
     */
    private static List<AbstractFlexibleItem> fallbackItems = new ArrayList<>();

    static {
        // Sample article data; the models built here are not added to any list.
        List<String> photo = new ArrayList<>();
        photo.add("http://image.shop.example//upload/ef239223.jpg");
        // The first sample holds one photo and two products, ids 1 and 2, priced 388 and 233, plus
        // text and counts.
        List<ArticleDetailModel.CommodityModel> commodityModels = new ArrayList<>();
        ArticleDetailModel.CommodityModel model = new ArticleDetailModel.CommodityModel();
        model.id = 1;
        model.imgUrl = "http://image.shop.example//upload/24e27b49.jpg";
        model.price = 388;
        model.shortName = "I'M LIPSTICK #19 可爱女人";
        ArticleDetailModel.CommodityModel model2 = new ArticleDetailModel.CommodityModel();
        model2.id = 2;
        model2.imgUrl = "http://image.shop.example//upload/19ee4639.jpg";
        model2.price = 233;
        model2.shortName = "I'M LIPSTICK #29 青春无敌";
        commodityModels.add(model);
        commodityModels.add(model2);
        ArticleDetailModel model1 = new ArticleDetailModel();
        model1.photos = photo;
        model1.content = "😓😏😔😣真理惟一可靠的标准就是😓永远自相符合😣";
        model1.commodities = commodityModels;
        model1.likeCount = 732;
        model1.commentCount = 218;

        // photo and commodityModels get new lists instead of being cleared, because model1 still
        // references the earlier lists. Clearing them would empty model1's photos and products.
        photo = new ArrayList<>();
        photo.add("http://image.shop.example//upload/ef239223.jpg");
        photo.add("http://image.shop.example//upload/24e27b49.jpg");
        commodityModels = new ArrayList<>();
        // A new object for the same reason: setting fields on the old one would change model1's
        // first product to id 3.
        model = new ArticleDetailModel.CommodityModel();
        model.id = 3;
        model.imgUrl = "http://image.shop.example//upload/24e27b49.jpg";
        model.price = 388;
        model.shortName = "I'M LIPSTICK #19 可爱女人";
        commodityModels.add(model);
        ArticleDetailModel model3 = new ArticleDetailModel();
        model3.photos = photo;
        model3.commodities = commodityModels;
        model3.likeCount = 1290;
        model3.commentCount = 522;

        // model4, model7 and model8 carry only a video URL and counts, with no photos or products.
        // model5 and model6 instead carry four and five photos.
        ArticleDetailModel model4 = new ArticleDetailModel();
        model4.videoUrl = "http://techslides.com/demos/sample-videos/small.mp4";
        model4.likeCount = 6712;
        model4.commentCount = 3337;

        photo = new ArrayList<>();
        photo.add("http://image.shop.example//upload/ef239223.jpg");
        photo.add("http://image.shop.example//upload/24e27b49.jpg");
        photo.add("http://image.shop.example//upload/19ee4639.jpg");
        photo.add("http://image.shop.example//upload/22374248.jpg");
        ArticleDetailModel model5 = new ArticleDetailModel();
        model5.photos = photo;
        model5.likeCount = 388;
        model5.commentCount = 193;

        photo = new ArrayList<>();
        photo.add("http://image.shop.example//upload/ef239223.jpg");
        photo.add("http://image.shop.example//upload/24e27b49.jpg");
        photo.add("http://image.shop.example//upload/19ee4639.jpg");
        photo.add("http://image.shop.example//upload/22374248.jpg");
        photo.add("http://image.shop.example//upload/b15bb741.jpg");
        ArticleDetailModel model6 = new ArticleDetailModel();
        model6.photos = photo;
        model6.content = "过放荡不羁的生活，容易得像顺水推舟，但是要结识良朋益友，却难如登天😣";
        model6.likeCount = 5820;
        model6.commentCount = 3286;

        ArticleDetailModel model7 = new ArticleDetailModel();
        model7.videoUrl = "http://vod.shop.example/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4";
        model7.likeCount = 1823;
        model7.commentCount = 423;

        ArticleDetailModel model8 = new ArticleDetailModel();
        model8.videoUrl = "http://vod.shop.example/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4";
        model8.likeCount = 1823;
        model8.commentCount = 423;
    }

    /**
     * Each call clears the shared list and refills it with thirteen items, in order from model1 to
     * model13, so repeated calls never pile up duplicates. Every item references the same
     * headerItem that was passed in.
     */
    public static List<AbstractFlexibleItem> buildArticleItems(PersonalTabHeaderItem headerItem) {
        BAArticleGraphModel model1 = new BAArticleGraphModel();
        model1.url = "http://image.shop.example//upload/ef239223.jpg";
        BAArticleGraphModel model2 = new BAArticleGraphModel();
        model2.url = "http://image.shop.example//upload/b15bb741.jpg";
        BAArticleGraphModel model3 = new BAArticleGraphModel();
        model3.url = "http://image.shop.example//upload/24e27b49.jpg";
        BAArticleGraphModel model4 = new BAArticleGraphModel();
        model4.url = "http://image.shop.example//upload/19ee4639.jpg";
        BAArticleGraphModel model5 = new BAArticleGraphModel();
        model5.url = "http://image.shop.example//upload/22374248.jpg";

        // model6 to model13 repeat the first five URLs in the same cycle, so the thirteen items
        // show only five distinct images. For example, items 1, 6 and 11 share one URL, and so do
        // items 2, 7 and 12.
        BAArticleGraphModel model6 = new BAArticleGraphModel();
        model6.url = "http://image.shop.example//upload/ef239223.jpg";
        BAArticleGraphModel model7 = new BAArticleGraphModel();
        model7.url = "http://image.shop.example//upload/b15bb741.jpg";
        BAArticleGraphModel model8 = new BAArticleGraphModel();
        model8.url = "http://image.shop.example//upload/24e27b49.jpg";
        BAArticleGraphModel model9 = new BAArticleGraphModel();
        model9.url = "http://image.shop.example//upload/19ee4639.jpg";
        BAArticleGraphModel model10 = new BAArticleGraphModel();
        model10.url = "http://image.shop.example//upload/22374248.jpg";
        BAArticleGraphModel model11 = new BAArticleGraphModel();
        model11.url = "http://image.shop.example//upload/ef239223.jpg";
        BAArticleGraphModel model12 = new BAArticleGraphModel();
        model12.url = "http://image.shop.example//upload/b15bb741.jpg";
        BAArticleGraphModel model13 = new BAArticleGraphModel();
        model13.url = "http://image.shop.example//upload/24e27b49.jpg";

        // Clearing before adding keeps the list at exactly thirteen items, however often this
        // method runs.
        articleItems.clear();
        articleItems.add(new ArticleResourceItem(model1, headerItem));
        articleItems.add(new ArticleResourceItem(model2, headerItem));
        articleItems.add(new ArticleResourceItem(model3, headerItem));
        articleItems.add(new ArticleResourceItem(model4, headerItem));
        articleItems.add(new ArticleResourceItem(model5, headerItem));
        articleItems.add(new ArticleResourceItem(model6, headerItem));
        articleItems.add(new ArticleResourceItem(model7, headerItem));
        articleItems.add(new ArticleResourceItem(model8, headerItem));
        articleItems.add(new ArticleResourceItem(model9, headerItem));
        articleItems.add(new ArticleResourceItem(model10, headerItem));
        articleItems.add(new ArticleResourceItem(model11, headerItem));
        articleItems.add(new ArticleResourceItem(model12, headerItem));
        articleItems.add(new ArticleResourceItem(model13, headerItem));
        // This is a shallow copy: the list is new, but its items are the same objects held in
        // articleItems.
        return new ArrayList<>(articleItems);
    }

    /**
     * Returns a new list each time, so callers can add or remove entries without touching the
     * shared static list.
     */
    public static List<AbstractFlexibleItem> getFallbackItems() {
        return new ArrayList<>(fallbackItems);
    }
}
