/*
 * Holds the parsed reply for the bottom navigation bar. The response wraps a NavigationbarData,
 * which carries bar-wide colors, a sign string and the list of NavigationbarItem tabs. Each tab
 * has its own text, icons, link and colors. Callers read getData, then getTab_list, and walk the
 * items; both nested types are Serializable, so the whole bar can be passed as one object.
 */
package com.lorrevo.mobile.data.bean.home;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 底部导航的返回值获取
 */
public class NavigationbarResponse extends MKBaseResponse {

    /**
     * Stays null until set, and getData returns it unchecked, so callers must handle null.
     */
    private NavigationbarData data;


    /**
     * Narrows the inherited getData return type to NavigationbarData, so callers need no cast.
     */
    @Override
    public NavigationbarData getData(){

        return data;
    }

    public void setData(NavigationbarData data){

        this.data = data;
    }

    /**
     * One tab of the bar, with separate icon and color strings for the selected and unselected
     * states, plus the tab text and a link with its name.
     */
    public static class NavigationbarItem implements Serializable{
        /**
         * Plain int, so it reads 0 when not set; nothing here checks it against the tab's place in
         * the list.
         */
        private int pos_index;

        private String icon_selected;

        private String icon_unselected;

        private String text;

        private String link;

        private String link_name;

        private String color_unselected;

        private String color_selected;

        /**
         * An int flag rather than a boolean; this class gives no meaning to its values, and it
         * reads 0 when not set.
         */
        private int is_default;

        public String getColor_selected() {
            return color_selected;
        }

        public void setColor_selected(String color_selected) {
            this.color_selected = color_selected;
        }

        public String getColor_unselected() {
            return color_unselected;
        }

        public void setColor_unselected(String color_unselected) {
            this.color_unselected = color_unselected;
        }


        public int getPos_index() {
            return pos_index;
        }

        public void setPos_index(int pos_index) {
            this.pos_index = pos_index;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon_selected() {
            return icon_selected;
        }

        public void setIcon_selected(String icon_selected) {
            this.icon_selected = icon_selected;
        }

        public String getIcon_unselected() {
            return icon_unselected;
        }

        public void setIcon_unselected(String icon_unselected) {
            this.icon_unselected = icon_unselected;
        }

        public String getLink_name() {
            return link_name;
        }

        public void setLink_name(String link_name) {
            this.link_name = link_name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

    }

    /**
     * Bar-wide data: the tab list plus a color set kept at this level, in addition to the colors
     * each item carries.
     */
    public static class NavigationbarData implements Serializable{


        /**
         * May be null; the getter hands back the same list object, so changes made through it
         * reach this data.
         */
        private ArrayList<NavigationbarItem> tab_list;

        public ArrayList<NavigationbarItem> getTab_list() {
            return tab_list;
        }

        public void setTab_list(ArrayList<NavigationbarItem> tab_list) {
            this.tab_list = tab_list;
        }

        private String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        private String color_selected;

        public String getColor_selected() {
            return color_selected;
        }

        public void setColor_selected(String color_selected) {
            this.color_selected = color_selected;
        }

        public String getColor_unselected() {
            return color_unselected;
        }

        public void setColor_unselected(String color_unselected) {
            this.color_unselected = color_unselected;
        }

        /**
         * Declared after its accessors, which Java allows.
         */
        private String color_unselected;

        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

}
