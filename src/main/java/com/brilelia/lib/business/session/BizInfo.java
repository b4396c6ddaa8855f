/*
 * Serializable holder of a seller's business flags: crowd funding, group buying, distribution
 * type, navigation bar, single or multi mall, and the higo mark and info, with boolean helpers
 * that test the integer flags.
 */
package com.brilelia.lib.business.session;

import com.brilelia.lib.business.shared.HigoInfo;

import java.io.Serializable;

public class BizInfo implements Serializable{

    /**
     * Known values of distributor_type, as read through getDistribution_type(); no constant exists
     * for 0.
     */
    public static final int DISTRIBUTION_THREE_LEVEL = 1;
    public static final int DISTRIBUTION_MINI_SHOP = 2;

    private int crowd_funding_support;//是否支持众筹 1：支持 0：不支持
    private int form_group_support;//是否支持拼团 1：支持 0：不支持
    private int distributor_type;//分销类型 0：不开启分销 1：三级分销 2：微店分销
    
    private NavigationBar navigation_bar;

    private int is_multi_mall;

    private HigoInfo higo_info;

    private int higo_mark;

    public int getCrowd_funding_support() {
        return crowd_funding_support;
    }

    public int getForm_group_support() {
        return form_group_support;
    }

    public void setCrowd_funding_support(int crowd_funding_support) {
        this.crowd_funding_support = crowd_funding_support;
    }

   /**
    * Reads the field distributor_type; the accessor name differs from the field name.
    */
   public int getDistribution_type() {
        return distributor_type;
    }

    public void setDistribution_type(int distribution_type) {
        this.distributor_type = distribution_type;
    }

    public NavigationBar getNavigation_bar() {
        return navigation_bar;
    }

    public void setNavigation_bar(NavigationBar navigation_bar) {
        this.navigation_bar = navigation_bar;
    }

    /**
     * True only when is_multi_mall is 1; isSingleMall is true only for 0, so any other value makes
     * both return false.
     */
    public boolean isMultiMall() {
        return is_multi_mall == 1;
    }

    public boolean isSingleMall() {
        return is_multi_mall == 0;
    }

    public int getHigo_mark() {
        return higo_mark;
    }

    public void setHigo_mark(int higo_mark) {
        this.higo_mark = higo_mark;
    }

    public HigoInfo getHigo_info() {
        return higo_info;
    }

    public void setHigo_info(HigoInfo higo_info) {
        this.higo_info = higo_info;
    }

    /**
     * True only when higo_mark is exactly 1; 0 or any other value gives false.
     */
    public boolean peekIsHigoMark() {
        return higo_mark == 1;
    }
}
