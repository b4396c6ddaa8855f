/*
 * Hands out EventBus's default instance, so every caller posts to and subscribes on the same bus.
 */
package com.lorrevo.mobile.utils;

import org.greenrobot.eventbus.EventBus;

public class Bus {

	private static final EventBus bus = EventBus.getDefault();

	private Bus(){

	}

	public static EventBus getBus(){
		return bus;
	}
}
