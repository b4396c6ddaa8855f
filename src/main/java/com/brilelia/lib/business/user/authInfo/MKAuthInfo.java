/*
 * Holds four strings: a real name, an id card number and two id card image values, one front and
 * one reverse. No accessor checks format or presence, and all four are null until set, so this
 * class accepts any string, including an empty one.
 */
package com.brilelia.lib.business.user.authInfo;

import java.io.Serializable;

public class MKAuthInfo implements Serializable {

    private String real_name;
    private String idcard_no;
    private String idcard_front_img;
    private String idcard_reverse_img;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdcard_no() {
        return idcard_no;
    }

    public void setIdcard_no(String idcard_no) {
        this.idcard_no = idcard_no;
    }

    public String getIdcard_front_img() {
        return idcard_front_img;
    }

    public void setIdcard_front_img(String idcard_front_img) {
        this.idcard_front_img = idcard_front_img;
    }

    public String getIdcard_reverse_img() {
        return idcard_reverse_img;
    }

    public void setIdcard_reverse_img(String idcard_reverse_img) {
        this.idcard_reverse_img = idcard_reverse_img;
    }
}
