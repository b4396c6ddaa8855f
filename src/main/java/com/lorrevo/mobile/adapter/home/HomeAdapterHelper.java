/*
 * Builds, once per adapter, a table that maps home-page valueType strings to a layout resource and
 * a holder class. The table comes from scanning for classes annotated with HomeDef in this package
 * or below it. Each class's position in that list becomes its view type number. getViewType turns
 * a JSON entry into that number, and getLayoutId and createHolder use the number to look up the
 * layout and to build the holder reflectively.
 */
package com.lorrevo.mobile.adapter.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;

import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.holders.HomeHolder;
import com.lorrevo.mobile.utils.ClassScanner;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAdapterHelper {

    /**
     * The index into this list is the view type that HomeAdapter uses; entries are only added
     * during construction.
     */
    private final ArrayList<StyleDTO> styles = new ArrayList<>();

    private final Context context;

    public HomeAdapterHelper(Context context) {
        this.context = context;
        scanStyles();
    }

    private void scanStyles() {

        List<Class<?>> list = new ArrayList<>(new ClassScanner(context).getAnnotatedClassesByFilter(HomeDef.class, new ClassScanner.ClassScanFilter() {
            @Override
            public boolean accept(Class<?> clazz) {
                // Only classes whose full name starts with this class's package name qualify,
                // which takes in the holders subpackage.
                return clazz.getName().startsWith(HomeAdapterHelper.class.getPackage().getName());
            }
        }));

        for (Class<?> clazz : list) {
            HomeDef homeDef = clazz.getAnnotation(HomeDef.class);
            int layoutId = homeDef.layoutId();
            StyleDef[] styleDefs = homeDef.styleDef();

            List<String> styleList = new ArrayList<>();
            for (StyleDef def : styleDefs) {
                styleList.add(def.style());
            }

            // One holder may list several style strings, and all of them share this entry's index.
            styles.add(new StyleDTO(styleList, layoutId, clazz));
        }
    }

    /**
     * Record of one annotated holder class: the styles it handles, the layout to inflate and the
     * class to instantiate.
     */
    class StyleDTO {
        List<String> styleNames;
        int layoutId;
        Class<?> holderClass;

        public StyleDTO(List<String> styleNames, int layoutId, Class<?> holderClass) {
            this.styleNames = styleNames;
            this.layoutId = layoutId;
            this.holderClass = holderClass;
        }
    }

    public int getViewType(JSONObject jsonObject) {

        int ret = -1;

        // A missing valueType gives the empty string, which falls to default and yields -1.
        String valueType = jsonObject.optString(HomeStyle.VALUE_TYPE);
        switch (valueType) {
            case HomeStyle.IMAGE_BANNER:
            case HomeStyle.FOUR_ITEM_NAV:
            case HomeStyle.DIVIDER_BLANK:
            case HomeStyle.TEXT:
            case HomeStyle.IMAGE:
            case HomeStyle.TOPIC:
            case HomeStyle.ZERO:
            case HomeStyle.ONE:
            case HomeStyle.TWO:
            case HomeStyle.PG_IFRAME:
            case HomeStyle.CARD:
                ret = findTypeIndex(valueType);
                break;
            default:
                // A ba_list entry only gets a type when value.ba_list is a non-empty array. For
                // example, {"valueType":"ba_list","value":{"ba_list":[]}} returns -1, and
                // HomeAdapter shows a blank view.
                if (HomeStyle.BA_LIST.equals(valueType)) {
                    JSONObject value = jsonObject.optJSONObject("value");
                    JSONArray baList = value == null ? null : value.optJSONArray(HomeStyle.BA_LIST);
                    if (Utils.isNotNull(baList) && baList.length() > 0) {
                        ret = findTypeIndex(valueType);
                    }
                }
                break;
        }
        return ret;
    }

    /**
     * A linear scan returns the first entry that lists the style. A recognised style that no
     * scanned holder declares falls back to index 0.
     */
    private int findTypeIndex(String valueType) {
        if (styles != null && styles.size() > 0) {
            for (int i = 0; i < styles.size(); i++) {
                if (styles.get(i).styleNames.contains(valueType)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int getTypeCount() {
        return styles != null && styles.size() > 0 ? styles.size() : 0;
    }

    public int getLayoutId(int type) {
        return styles != null && styles.size() >= type ? styles.get(type).layoutId : 0;
    }

    /**
     * 根据viewType创建相应的holder
     */
    @TargetApi(19)
    public HomeHolder createHolder(int viewType, Context context, View view) {
        HomeHolder homeHolder = null;
        if (Utils.isNotNull(styles)) {
            Class<?> clazz = styles.get(viewType).holderClass;
            /*  反射实例化对象  */
            try {
                // Needs an accessible no-argument constructor. If instantiation throws, the error
                // is logged with the class name and null is returned.
                homeHolder = (HomeHolder) clazz.newInstance();
                homeHolder.bind(context, view);
            } catch (IllegalAccessException |
                    InstantiationException e) {
                e.printStackTrace();
                LogUtils.logError(getClass().getSimpleName(), clazz.getName());
            }
        }
        return homeHolder;
    }

}
