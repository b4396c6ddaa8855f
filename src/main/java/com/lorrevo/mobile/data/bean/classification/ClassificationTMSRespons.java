/*
 * Carries the ad components that getClassificationTMSList builds by hand rather than by parsing;
 * the setter keeps the caller's list reference.
 */
package com.lorrevo.mobile.data.bean.classification;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.lorrevo.mobile.data.bean.grouppurchase.ComponentListBean;

import java.util.List;

public class ClassificationTMSRespons extends MKBaseResponse {
    private List<ComponentListBean> component;

    public List<ComponentListBean>  getComponent() {
        return component;
    }

    public void setComponent(List<ComponentListBean>  component) {
        this.component = component;
    }

}
