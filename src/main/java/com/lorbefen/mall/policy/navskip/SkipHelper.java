/*
 * Maps six page paths to SkipPolicy classes and builds a new policy instance on each call.
 * DefaultSkipPolicy.getPolicy uses it to choose which check applies to a URI path.
 */
package com.lorbefen.mall.policy.navskip;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class SkipHelper {

    /**
     * Filled by an instance initializer, so each SkipHelper builds its own map.
     */
    private final Map<String, Class<? extends SkipPolicy>> policies = new HashMap<String, Class<? extends SkipPolicy>>() {
        {
            put("/index.html", HomeSkipPolicy.class);
            put("/categories.html", ClassifySkipPolicy.class);
            put("/cart.html", ShopCartSkipPolicy.class);
            put("/mine.html", MineSkipPolicy.class);
            put("/list.html", GoodsListSkipPolicy.class);
            put("/detail.html", DetailSkipPolicy.class);
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SkipPolicy createPolicy(String path) {
        try {
            if (policies.containsKey(path)) {
                // Reflection needs a public no-argument constructor, which every mapped class has
                // implicitly.
                return policies.get(path).newInstance();
            } else {
                // Unlisted paths fall back to BrowserSkipPolicy; a null path is simply not found.
                return new BrowserSkipPolicy();
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // A reflection failure is only logged and falls through to the same BrowserSkipPolicy
            // fallback.
            e.printStackTrace();
        }

        return new BrowserSkipPolicy();
    }

    /**
     * Exact, case-sensitive match; null returns false.
     */
    public boolean isCartOrMinePath(String path){
        return "/cart.html".equals(path) || "/mine.html".equals(path);
    }


}
