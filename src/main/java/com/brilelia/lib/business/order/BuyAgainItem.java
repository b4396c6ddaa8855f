package com.brilelia.lib.business.order;

import java.io.Serializable;

public class BuyAgainItem implements Serializable {
}
