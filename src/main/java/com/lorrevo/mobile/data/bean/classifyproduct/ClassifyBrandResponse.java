/*
 * Narrows the base response's data to ClassifyBrandBean. That holds two filter lists: brands as
 * BrandItem and categories as ClasssifyItem, each an id and a name kept as strings. All three
 * nested types are read-only; none has a setter.
 */
package com.lorrevo.mobile.data.bean.classifyproduct;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The brands and categories a product list can be filtered by.
 */
public class ClassifyBrandResponse extends MKBaseResponse {

    private ClassifyBrandBean data;

    @Override
    public ClassifyBrandBean getData() {
        return data;
    }

    public static class ClassifyBrandBean implements Serializable {

        private ArrayList<BrandItem> brand_list;
        private ArrayList<ClasssifyItem> category_list;

        public ArrayList<BrandItem> getBrand_list() {
            return brand_list;
        }

        public ArrayList<ClasssifyItem> getCategory_list() {
            return category_list;
        }
    }

    /**
     * Not the goods package's BrandItem: this one keeps its id as a String and has no logo or
     * description.
     */
    public static class BrandItem implements Serializable {

        private String brand_id;
        private String brand_name;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }

    /**
     * Same shape as BrandItem, two strings, but for a category id and name.
     */
    public static class ClasssifyItem implements Serializable {

        private String category_id;
        private String category_name;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
