/*
 * Carries one group-buy entry: group ids, item, SKU, seller, inviter display fields, price and
 * join state. It is Parcelable so it can be passed through an Android Parcel. writeToParcel and
 * the Parcel constructor handle the same eighteen fields in the same order, because a Parcel
 * stores values without names. CREATOR is the entry point the framework uses to rebuild an
 * instance from that stream.
 */
package com.lorrevo.mobile.data.bean.clipboardcheck;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBuyCheckBean implements Parcelable {


    private String form_group_property_uid;
    private String form_group_uid;
    /**
     * Plain int that travels through the Parcel with writeInt and readInt.
     */
    private int makeup_num;
    private String item_uid;
    private String item_id;
    private String name;
    private String item_img_url;
    private String invite_desc;
    private String head_img_url;
    private String seller_id;
    private String sku_uid;
    private String radix;
    private String item_type;
    private String trade_type;

    public String getForm_group_property_uid() {
        return form_group_property_uid;
    }

    public void setForm_group_property_uid(String form_group_property_uid) {
        this.form_group_property_uid = form_group_property_uid;
    }

    public String getSku_uid() {
        return sku_uid;
    }

    public void setSku_uid(String sku_uid) {
        this.sku_uid = sku_uid;
    }

    public String getRadix() {
        return radix;
    }

    public void setRadix(String radix) {
        this.radix = radix;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    /**
     * These four fields are declared apart from the others but are still parceled. Their place in
     * the Parcel stream is fixed by writeToParcel, not by where they are declared.
     */
    private int status;
    private String nickname;
    /**
     * Stored as a long and sent with writeLong, so the Parcel constructor must read it back with
     * readLong at the same position.
     */
    private long price;
    private boolean already_join;

    public String getForm_group_uid() {
        return form_group_uid;
    }

    public void setForm_group_uid(String form_group_uid) {
        this.form_group_uid = form_group_uid;
    }

    public int getMakeup_num() {
        return makeup_num;
    }

    public void setMakeup_num(int makeup_num) {
        this.makeup_num = makeup_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getItem_img_url() {
        return item_img_url;
    }

    public void setItem_img_url(String item_img_url) {
        this.item_img_url = item_img_url;
    }

    public String getInvite_desc() {
        return invite_desc;
    }

    public void setInvite_desc(String invite_desc) {
        this.invite_desc = invite_desc;
    }

    public boolean isAlready_join() {
        return already_join;
    }

    public void setAlready_join(boolean already_join) {
        this.already_join = already_join;
    }


    /**
     * Leaves every field at its default (null strings, zero numbers, false) for callers that fill
     * the bean through setters.
     */
    public GroupBuyCheckBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving one
     * read without the matching write shifts every later value; for example, reading status before
     * makeup_num would silently swap the two ints.
     */
    protected GroupBuyCheckBean(Parcel in) {
        form_group_property_uid = in.readString();
        form_group_uid = in.readString();
        makeup_num = in.readInt();
        status = in.readInt();
        head_img_url = in.readString();
        nickname = in.readString();
        item_uid = in.readString();
        seller_id = in.readString();
        item_id = in.readString();
        name = in.readString();
        price = in.readLong();
        item_img_url = in.readString();
        invite_desc = in.readString();
        // The boolean travels as a single byte: writeToParcel stores 1 for true and 0 for false,
        // and any nonzero byte reads back as true.
        already_join = in.readByte() != 0;
        sku_uid = in.readString();
        radix = in.readString();
        item_type = in.readString();
        trade_type = in.readString();

    }

    /**
     * Must stay public, static and named CREATOR for the Parcelable mechanism to find it. It
     * builds instances from a Parcel and allocates typed arrays of a given size.
     */
    public static final Creator<GroupBuyCheckBean> CREATOR = new Creator<GroupBuyCheckBean>() {
        @Override
        public GroupBuyCheckBean createFromParcel(Parcel in) {
            return new GroupBuyCheckBean(in);
        }

        @Override
        public GroupBuyCheckBean[] newArray(int size) {
            return new GroupBuyCheckBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them, and the flags argument
     * is not used. A new field has to be written here and read in the constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(form_group_property_uid);
        parcel.writeString(form_group_uid);
        parcel.writeInt(makeup_num);
        parcel.writeInt(status);
        parcel.writeString(head_img_url);
        parcel.writeString(nickname);
        parcel.writeString(item_uid);
        parcel.writeString(seller_id);
        parcel.writeString(item_id);
        parcel.writeString(name);
        parcel.writeLong(price);
        parcel.writeString(item_img_url);
        parcel.writeString(invite_desc);
        parcel.writeByte((byte) (already_join ? 1 : 0));
        parcel.writeString(sku_uid);
        parcel.writeString(radix);
        parcel.writeString(item_type);
        parcel.writeString(trade_type);

    }
}
