package com.lorrevo.mobile.data.bean.classification;

import java.io.Serializable;

public class SubCategorysItemData implements Serializable {
}
