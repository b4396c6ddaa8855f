/*
 * Plain item model for a sliding row: an int icon reference, title, time and message text, plus
 * the view the row is bound to.
 */
package com.lorrevo.mobile.data.bean;

import com.lorrevo.mobile.widget.TransverseSlideView;

public class TransverseSlideBean {

    public int iconRes;
    public String title;
    public String time;
    public String msg;
    public TransverseSlideView transverseSlideView;

}
