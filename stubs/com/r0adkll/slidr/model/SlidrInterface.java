// Stand-in for the Slidr swipe-back library's handle (com.r0adkll.slidr.model.SlidrInterface).
package com.r0adkll.slidr.model;

public interface SlidrInterface {
}
