/*
 * Describes a store with seven string fields, running from uid and name to service time and
 * description, plus a nested StoreDeliveryType annotation. Each field is read and written through
 * plain accessors with no validation and is null until set. All fields are strings, so an instance
 * can be written with Java serialization as it stands.
 */
package com.brilelia.lib.business.shop;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MKStore implements Serializable {

    private String store_uid;
    private String store_name;
    private String store_image;
    private String address;
    private String phone;
    private String service_time;
    private String service_desc;

    public String getStore_uid() {
        return store_uid;
    }

    public void setStore_uid(String store_uid) {
        this.store_uid = store_uid;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getService_desc() {
        return service_desc;
    }

    public void setService_desc(String service_desc) {
        this.service_desc = service_desc;
    }

    /**
     * SOURCE retention drops this annotation at compile time, so it can mark declarations only for
     * the compiler and source tools, never for reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StoreDeliveryType {}
}
