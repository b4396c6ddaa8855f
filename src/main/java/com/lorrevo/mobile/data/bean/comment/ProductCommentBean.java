package com.lorrevo.mobile.data.bean.comment;

import java.io.Serializable;

public class ProductCommentBean implements Serializable {
}
