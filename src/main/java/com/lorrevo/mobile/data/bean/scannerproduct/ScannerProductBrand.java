/*
 * Holds a brand's id, name, logo and description as plain fields with setters and getters and no
 * checks.
 */
package com.lorrevo.mobile.data.bean.scannerproduct;

import java.io.Serializable;

public class ScannerProductBrand implements Serializable {

    private String logo;

    private String brand_desc;

    private String brand_name;

    /**
     * Primitive int, so an unset id reads as 0, which cannot be told apart from a real 0.
     */
    private int id;

    public void setId(int id){
        this.id = id;
    }

    public void setBrand_name(String brand_name){
        this.brand_name = brand_name;
    }

    public void setLogo(String logo){
        this.logo = logo;
    }
    public void setBrand_desc(String brand_desc){
        this.brand_desc = brand_desc;
    }

    public int getId(){
        return this.id;
    }

    public String getBrand_name(){
        return this.brand_name;
    }

    public String getLogo(){
        return this.logo;
    }
    public String getBrand_desc(){
        return this.brand_desc;
    }
}
