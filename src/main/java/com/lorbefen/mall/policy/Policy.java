package com.lorbefen.mall.policy;

/**
 * Marker of the mall's navigation policies (see navskip.SkipPolicy).
 */
public interface Policy {
}
