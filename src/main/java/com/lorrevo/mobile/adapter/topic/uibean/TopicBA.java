/*
 * Read-only accessors for an id, big image, status, nickname, header and level.
 */
package com.lorrevo.mobile.adapter.topic.uibean;

public interface TopicBA {

    String getId();

    String getBigImage();

    int getStatus();

    String getNickName();

    String getHeader();

    String getLevel();

	String getNeteaseId();

}
