/*
 * Maps the same six page paths to the Fragment classes that show them, plus a reverse map from
 * class to path. createFragment builds a new fragment for a path, or a BrowserFragment when the
 * path is not listed or reflection fails. containsPath and hasFragmentClass answer lookups without
 * creating anything.
 */
package com.lorbefen.mall.policy.navskip;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.lorrevo.mobile.application.Dispatcher;
import com.lorbefen.mall.fragment.BrowserFragment;
import com.lorbefen.mall.fragment.ClassifyFragment;
import com.lorbefen.mall.fragment.DetailFragment2;
import com.lorbefen.mall.fragment.GoodsListFragment;
import com.lorbefen.mall.fragment.MineFragment;
import com.lorbefen.mall.fragment.home.HomeFragment2;

import java.util.HashMap;
import java.util.Map;

public class SkipMap {

    private final Map<String, Class<? extends Fragment>> fragmentsByPath = new HashMap<String, Class<? extends Fragment>>() {
        {
            put("/index.html", HomeFragment2.class);
            put("/categories.html", ClassifyFragment.class);
            // The cart fragment class is read from Dispatcher once, when this SkipMap is built.
            put("/cart.html", Dispatcher.getShopCartFragmentClass());
            put("/mine.html", MineFragment.class);
            put("/list.html", GoodsListFragment.class);
            put("/detail.html", DetailFragment2.class);
        }
    };

    /**
     * Must be declared after fragmentsByPath: field initializers run in text order, so an earlier
     * position would pass null.
     */
    private final Map<Class<? extends Fragment>, String> pathsByFragment = invertMap(fragmentsByPath);



    /**
     * If two paths share one class, only one path survives, and which one depends on HashMap
     * iteration order.
     */
    private Map<Class<? extends Fragment>, String> invertMap(Map<String, Class<? extends Fragment>> fragmentsByPath) {
        Map<Class<? extends Fragment>, String> pathsByFragment = new HashMap<>();
        for (Map.Entry<String, Class<? extends Fragment>> entry : fragmentsByPath.entrySet()) {
            pathsByFragment.put(entry.getValue(), entry.getKey());
        }
        return pathsByFragment;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Fragment createFragment(String path) {
        try {
            if (fragmentsByPath.containsKey(path)) {
                // Each mapped Fragment needs a public no-argument constructor for newInstance to
                // work.
                return fragmentsByPath.get(path).newInstance();
            } else {
                return new BrowserFragment();
            }
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

        return new BrowserFragment();
    }

    /**
     * False for paths that createFragment still serves, with a BrowserFragment.
     */
    public boolean containsPath(String path){
        return fragmentsByPath.containsKey(path);
    }

    /**
     * Matches the exact class only; subclasses of a mapped fragment return false.
     */
    public boolean hasFragmentClass(Class<? extends Fragment> fragmentClass) {
        return pathsByFragment.containsKey(fragmentClass);
    }

}
