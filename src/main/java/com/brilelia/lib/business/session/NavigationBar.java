/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.brilelia.lib.business.session;

import java.io.Serializable;

public class NavigationBar implements Serializable {
}
