package com.lorrevo.mobile.data.bean;

import java.io.Serializable;

/**
 * The share settings of one share channel.
 */
public class ShareConfigureBean implements Serializable {

}
