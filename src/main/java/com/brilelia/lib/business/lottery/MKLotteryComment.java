/*
 * One comment entry: the mobile, issue_number, code and content strings, plus a list of image URL
 * strings.
 */
package com.brilelia.lib.business.lottery;

import java.io.Serializable;
import java.util.List;

public class MKLotteryComment implements Serializable {

    private String mobile;
    private String issue_number;
    private String code;
    private String content;
    /**
     * image_url is a List of strings rather than one string. Its getter returns the stored list
     * itself, which is null when unset, and edits made through it change this object.
     */
    private List<String> image_url;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIssue_number() {
        return issue_number;
    }

    public void setIssue_number(String issue_number) {
        this.issue_number = issue_number;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImage_url() {
        return image_url;
    }

    public void setImage_url(List<String> image_url) {
        this.image_url = image_url;
    }
}
