/*
 * Holds one coupon record as a set of fields with getters and setters, and makes it Parcelable so
 * it can be passed between Android components. The Parcel constructor reads fields in exactly the
 * sequence writeToParcel writes them. CREATOR hands that constructor to the platform when it
 * unparcels a coupon. The static constants give a page size and the status codes that callers can
 * use when filtering or paging coupon lists.
 */
package com.brilelia.lib.business.user.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 优惠券
 */
public class MKCoupon implements Parcelable {

    /**
     * 优惠券分页查询每页显示的数量
     */
    public static final int COUPON_PAGE_SHOW_NUM = 15;

    /**
     * 优惠券状态: 未使用
     */
    public static final int STATUS_UNUSED = 30;

    /**
     * 优惠券状态: 冻结
     */
    public static final int STATUS_FREEZE = 40;

    /**
     * 优惠券状态: 已使用
     */
    public static final int STATUS_USED = 50;

    /**
     * 优惠券状态: 过期
     */
    public static final int STATUS_EXPIRED = 60;

    /**
     * Like every String field here, this may be null; Parcel.writeString and readString carry null
     * through unchanged.
     */
    private String content;
    private String end_time;
    private String name;
    private String start_time;
    /**
     * 优惠券id
     */
    private String coupon_uid;
    /**
     * Neither written nor read by the parcel code, so a coupon rebuilt from a Parcel has this list
     * null.
     */
    private List<MKProperty> property_list;
    private String tool_code;
    /**
     * 优惠金额
     */
    private long discount_amount;

    private int number;
    /**
     * 是否选中
     */
    private int select;
    /**
     * 生命周期
     */
    private int lifecycle;

    private String activity_coupon_uid;
    private String activity_uid;
    private String desc;
    private long total_count;
    /**
     * Nothing here checks this field or state against the STATUS_* values; any int is stored as
     * given.
     */
    private int status;
    private int scope;
    private long consume;
    private String coupon_desc;
    private String activity_content;
    /**
     * 优惠券选中标记
     */
    private String select_mark;
    /**
     * 提醒文字
     */
    private String reminder_text;

    /**
     * Like property_list, this is left out of the parcel, so an unparceled copy has 0 here.
     */
    private long activity_id;

    private int state;
    /**
     * These long dates are stored apart from the start_time and end_time strings; nothing in this
     * class converts one form into the other or keeps them in step.
     */
    private long end_date;
    private long start_date;

    /**
     * 优惠券类型
     */
    private int coupon_type;

    /**
     * 店铺优惠券code
     */
    private String store_coupon_code;

    /**
     * 延长天数
     */
    private int extension_day;

    /**
     * 跳转文字
     */
    private String jump_text;

    /**
     * 优惠券商品链接
     */
    private String coupon_item_url;

    /**
     * 优惠券名称
     */
    private String coupon_name;

    /**
     * 优惠券在列表中是否展示名称
     */
    private int show_coupon_name;

    /**
     * Rebuilds a coupon from a Parcel filled by writeToParcel. Each read must match the matching
     * write in both type and position. Swapping two reads, or adding a field to only one side,
     * makes every later value come from the wrong slot.
     */
    protected MKCoupon(Parcel in) {
        content = in.readString();
        end_time = in.readString();
        name = in.readString();
        start_time = in.readString();
        coupon_uid = in.readString();
        tool_code = in.readString();
        discount_amount = in.readLong();
        number = in.readInt();
        select = in.readInt();
        activity_coupon_uid = in.readString();
        activity_uid = in.readString();
        desc = in.readString();
        total_count = in.readLong();
        status = in.readInt();
        scope = in.readInt();
        consume = in.readLong();
        // From here the order follows the parcel layout, not the declaration order: lifecycle
        // comes after consume, and start_date is read before end_date.
        lifecycle = in.readInt();
        state = in.readInt();
        start_date = in.readLong();
        end_date = in.readLong();
        coupon_desc = in.readString();
        activity_content = in.readString();
        select_mark=in.readString();
        reminder_text=in.readString();
        coupon_type = in.readInt();
        store_coupon_code = in.readString();
        extension_day = in.readInt();
        jump_text = in.readString();
        coupon_item_url = in.readString();
        coupon_name=in.readString();
        // Any new field must be appended here and at the end of writeToParcel in the same
        // position, or the two sides fall out of alignment.
        show_coupon_name = in.readInt();
    }

    /**
     * Writes fields in the sequence the Parcel constructor reads them; flags is never consulted
     * because no field is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(end_time);
        dest.writeString(name);
        dest.writeString(start_time);
        dest.writeString(coupon_uid);
        dest.writeString(tool_code);
        dest.writeLong(discount_amount);
        dest.writeInt(number);
        dest.writeInt(select);
        dest.writeString(activity_coupon_uid);
        dest.writeString(activity_uid);
        dest.writeString(desc);
        dest.writeLong(total_count);
        dest.writeInt(status);
        dest.writeInt(scope);
        dest.writeLong(consume);
        dest.writeInt(lifecycle);
        dest.writeInt(state);
        // start_date goes before end_date, matching the constructor; reversing only one side would
        // swap the two dates on arrival.
        dest.writeLong(start_date);
        dest.writeLong(end_date);
        dest.writeString(coupon_desc);
        dest.writeString(activity_content);
        dest.writeString(select_mark);
        dest.writeString(reminder_text);
        dest.writeInt(coupon_type);
        dest.writeString(store_coupon_code);
        dest.writeInt(extension_day);
        dest.writeString(jump_text);
        dest.writeString(coupon_item_url);
        dest.writeString(coupon_name);
        // The last write must stay paired with the last read in the constructor, show_coupon_name
        // as an int.
        dest.writeInt(show_coupon_name);
    }

    /**
     * Returns 0 because the parcel holds only strings and numbers, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this public static field named CREATOR to rebuild coupons from a
     * parcel. createFromParcel delegates to the protected constructor, and newArray gives typed
     * arrays when coupons travel as an array.
     */
    public static final Creator<MKCoupon> CREATOR = new Creator<MKCoupon>() {
        @Override
        public MKCoupon createFromParcel(Parcel in) {
            return new MKCoupon(in);
        }

        @Override
        public MKCoupon[] newArray(int size) {
            return new MKCoupon[size];
        }
    };

    public int getExtension_day() {
        return extension_day;
    }

    public void setExtension_day(int extension_day) {
        this.extension_day = extension_day;
    }

    public String getStore_coupon_code() {
        return store_coupon_code;
    }

    public void setStore_coupon_code(String store_coupon_code) {
        this.store_coupon_code = store_coupon_code;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setCoupon_uid(String coupon_uid) {
        this.coupon_uid = coupon_uid;
    }

    public String getCoupon_uid() {
        return coupon_uid;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * coupon, and getProperty_list returns the same reference.
     */
    public void setProperty_list(List<MKProperty> property_list) {
        this.property_list = property_list;
    }

    public List<MKProperty> getProperty_list() {
        return property_list;
    }

    public void setTool_code(String tool_code) {
        this.tool_code = tool_code;
    }

    public String getTool_code() {
        return tool_code;
    }

    public void setDiscount_amount(long discount_amount) {
        this.discount_amount = discount_amount;
    }

    public long getDiscount_amount() {
        return discount_amount;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Stores any int; the class attaches no meaning to particular values of select.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Returns the raw int flag, not a boolean, despite the is prefix.
     */
    public int isSelect() {
        return select;
    }

    /**
     * Leaves every field at its Java default, null for strings and lists and 0 for numbers, so a
     * coupon can be built up through setters.
     */
    public MKCoupon() {
        super();
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public String getActivity_coupon_uid() {
        return activity_coupon_uid;
    }

    public void setActivity_coupon_uid(String activity_coupon_uid) {
        this.activity_coupon_uid = activity_coupon_uid;
    }

    public String getActivity_uid() {
        return activity_uid;
    }

    public void setActivity_uid(String activity_uid) {
        this.activity_uid = activity_uid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTotal_count() {
        return total_count;
    }

    public void setTotal_count(long total_count) {
        this.total_count = total_count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public long getConsume() {
        return consume;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getActivity_content() {
        return activity_content;
    }

    public void setActivity_content(String activity_content) {
        this.activity_content = activity_content;
    }

    public String getReminder_text() {
        return reminder_text;
    }

    public void setReminder_text(String reminder_text) {
        this.reminder_text = reminder_text;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getSelect_mark() {
        return select_mark;
    }

    public void setSelect_mark(String select_mark) {
        this.select_mark = select_mark;
    }

    public String getJump_text() {
        return jump_text;
    }

    public void setJump_text(String jump_text) {
        this.jump_text = jump_text;
    }

    public String getCoupon_item_url() {
        return coupon_item_url;
    }

    public void setCoupon_item_url(String coupon_item_url) {
        this.coupon_item_url = coupon_item_url;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public int getShow_coupon_name() {
        return show_coupon_name;
    }

    public void setShow_coupon_name(int show_coupon_name) {
        this.show_coupon_name = show_coupon_name;
    }
}
