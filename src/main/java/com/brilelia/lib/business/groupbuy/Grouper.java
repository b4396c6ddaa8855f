/*
 * Serializable class with no fields or methods, so instances carry no state.
 */
package com.brilelia.lib.business.groupbuy;

import java.io.Serializable;

public class Grouper implements Serializable {
}
