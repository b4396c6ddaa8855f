/*
 * Mutable holder for a list of image strings; the list is stored as given, not copied.
 */
package com.lorbefen.mall.adapter.lottery.pojo;

import java.util.List;

public class LotteryImages {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
