/*
 * Indexes the tabs currently in use by the path of their link URL, as a singleton. setTabs
 * rebuilds the index. containsTab checks a URI's path against it. matchesTabQuery also requires
 * every non-empty query parameter of the URI to appear with the same value in the tab's link.
 * getTabLink returns the link stored for a path.
 */
package com.lorrevo.mobile.application;

import android.net.Uri;
import android.text.TextUtils;

import com.brilelia.lib.business.home.MKTab;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RuntimeConfiguration {
    private static RuntimeConfiguration instance;
    /**
     * 要测试path
     */
    private Map<String, MKTab> tabsByPath = new HashMap<>();

    private RuntimeConfiguration() {}

    public static RuntimeConfiguration getInstance() {

        if (instance == null) {
            synchronized (RuntimeConfiguration.class) {
                if (instance == null) {
                    instance = new RuntimeConfiguration();
                }
            }
        }

        return instance;
    }

    public void setTabs(List<MKTab> tabs) {
        // A fresh map on each call drops tabs from earlier calls; a null list leaves the index
        // empty.
        tabsByPath = new HashMap<>();
        if (tabs != null) {
            for (MKTab tab : tabs) {
                // Only the path is the key, so two tabs whose links share a path keep the later
                // one, whatever their queries.
                tabsByPath.put(Uri.parse(tab.getLink()).getPath(), tab);
            }
        }
    }

    /**
     * 是否包含tab
     *
     * @param uri 未验证的uri
     */
    public boolean containsTab(Uri uri) {
        // Requires both that the path is present and that its stored tab is non-null.
        return tabsByPath.containsKey(uri.getPath()) && tabsByPath.get(uri.getPath()) != null;
    }

    /**
     * 包含tab并且query相同
     *
     * @param uri 未验证的uri
     */
    public boolean matchesTabQuery(Uri uri) {

        if (containsTab(uri)) {

            Set<String> parameterNames = uri.getQueryParameterNames();
            Map<String, String> params = new HashMap<>();
            String key, value;
            for (String name : parameterNames) {
                value = uri.getQueryParameter(name);
                // Empty parameter values are skipped. For a URI "/list.html?cat=3&q=" against a
                // tab link "/list.html?cat=3&sort=1", q is dropped and cat matches, so the result
                // is true; parameters that only the tab has are ignored.
                if (!TextUtils.isEmpty(value)) {
                    params.put(name, value);
                }
            }

            Uri tabUri = Uri.parse(tabsByPath.get(uri.getPath()).getLink());

            for (Map.Entry<String, String> entry : params.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                String tabValue = tabUri.getQueryParameter(key);
                // A parameter that is missing or empty in the tab link fails the match, just like
                // a differing value.
                if (TextUtils.isEmpty(tabValue) || !tabValue.equals(value)) {
                    return false;
                }
            }

            return true;

        }

        return false;
    }


    /**
     * A path that is not in the index gives null from get and then a NullPointerException, so
     * check containsTab first.
     */
    public String getTabLink(String path) {
        return tabsByPath.get(path).getLink();
    }



}
