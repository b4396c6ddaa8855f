/*
 * Serializable class with no fields or methods, so it carries no data.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MKItemProperty implements Serializable {
}
