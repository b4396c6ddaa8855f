/*
 * Subclass of MKBaseResponse that adds no fields or methods of its own.
 */
package com.brilelia.lib.business.item.comment;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MKCommentResponse extends MKBaseResponse {
}
