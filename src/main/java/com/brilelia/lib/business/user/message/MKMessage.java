/*
 * An empty Serializable type with no fields or methods.
 */
package com.brilelia.lib.business.user.message;

import java.io.Serializable;

public class MKMessage implements Serializable {
}
