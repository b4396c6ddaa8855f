// Stand-in for the NetEase NIM SDK observer: receives the events a service pushes.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T event);
}
