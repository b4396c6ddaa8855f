/*
 * Turns a component's JSON into a bean picked by a case-insensitive type string: image_banner
 * yields a List of TopicImageBanner, text a TopicText, brand_list a TopicBrand and item a
 * TopicGoods.
 */
package com.lorrevo.mobile.data.bean.topic;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicBeanFactory {

	public static Object createBean(String type, String json) {
		Object result = null;
		Gson gson = new Gson();
		if ("image_banner".equalsIgnoreCase(type)) {
			result = gson.fromJson(json, new TypeToken<List<TopicImageBanner>>() {
			}.getType());
		} else if ("text".equalsIgnoreCase(type)) {
			result = gson.fromJson(json, TopicText.class);
		} else if ("ba_list".equalsIgnoreCase(type)) {
			// no bean is built for this type
		} else if ("brand_list".equalsIgnoreCase(type)) {
			result = gson.fromJson(json, TopicBrand.class);
		} else if ("divider_blank".equalsIgnoreCase(type)) {
			// no bean is built for this type
		} else if ("item".equalsIgnoreCase(type)) {
			result = gson.fromJson(json, TopicGoods.class);
		}
		// Null for ba_list, divider_blank, a null type or any unknown type, so callers must check
		// and cast by type.
		return result;
	}
}
