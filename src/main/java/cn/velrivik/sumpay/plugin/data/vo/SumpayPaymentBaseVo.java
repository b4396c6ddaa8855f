/*
 * Base for the plugin's request and response objects: it holds the response code and message plus
 * signature type and signature, and turns a subclass into the text that is signed. toString asks
 * getFieldsName for the sorted String field names of the object's class and its direct superclass.
 * It then reads each value through invokeMethod, which calls the matching public getter by
 * reflection. Signature fields are left out and empty values are skipped, and a field without a
 * public no-argument getter yields an empty value and is dropped.
 */
package cn.velrivik.sumpay.plugin.data.vo;

import cn.velrivik.sumpay.plugin.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 基类
 *
 */
public class SumpayPaymentBaseVo {
    /**
     * 返回码
     */
    private String resp_code;
    /**
     * 返回描述
     */
    private String resp_msg;
    /**
     * 签名类型
     */
    private String sign_type;
    /**
     * 签名
     */
    private String sign;

    public String getResp_code() {
        return resp_code;
    }
    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }
    public String getResp_msg() {
        return resp_msg;
    }
    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }
    public String getSign_type() {
        return sign_type;
    }
    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }
    public String getSign() {
        return sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 获取类的String类型的字段名
     */
    public List<String> getFieldsName() {
        // Only two class levels are read: for a direct subclass such as TransApplyVo the
        // superclass is this class, so the response and sign fields come from the first array and
        // the subclass's own fields from the second.
        Field[] fields = getClass().getSuperclass().getDeclaredFields();//父类
        Field[] fields2 = getClass().getDeclaredFields();//本类

        List<String> list = new ArrayList<String>();
        for (int i = 0; i < fields.length; i++) {//父类
            // Comparing the generic type's text keeps only fields declared exactly as String;
            // fields of any other type never reach the signed string.
            if (fields[i].getGenericType().toString().equals("class java.lang.String")) {
                list.add(fields[i].getName());
            }
        }
        for (int i = 0; i < fields2.length; i++) {//本类
            if (fields2[i].getGenericType().toString().equals("class java.lang.String")) {
                list.add(fields2[i].getName());
            }
        }
        // Collections.sort uses String.compareTo, so upper-case letters and '_' sort before
        // lower-case ones and a prefix sorts first: resp_code precedes resp_msg, and sign precedes
        // sign_type.
        Collections.sort(list);//详见java字典排序
        return list;
    }

    /**
     * 利用反射调用属性的get方法
     */
    public Object invokeMethod(Object parameters,String methodName,Object[] classz) {
        Object value = "";
        Class<?> cls = parameters.getClass();
        Method method = null;
        // Upper-cases the first letter to form the getter name, e.g. resp_code becomes
        // getResp_code and orderNo becomes getOrderNo; an empty methodName would throw here.
        methodName = methodName.substring(0, 1).toUpperCase(Locale.getDefault())
                + methodName.substring(1);
        try {
            method = cls.getMethod("get" + methodName, new Class[] {});
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return value;
        }
        // If getMethod failed with SecurityException, method is still null and the resulting
        // NullPointerException is caught here as well, so the empty default is returned.
        try {
            value = method.invoke(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 拼接加密字符串
     */
    @Override
    public String toString() {
        List<String> list = getFieldsName();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<list.size();i++){
            String _key=list.get(i);
            // The sign and sign_type values are excluded from the source string, as is any field
            // named serialVersionUID.
            if("sign_type".equals(_key) || "sign".equals(_key) || "serialVersionUID".equals(_key)){
                continue;
            }
            Object value = invokeMethod(this, _key, null);
            // Null values and values whose text is empty add neither key nor separator; e.g.
            // orderNo=A1 with remark unset contributes only orderNo=A1&.
            if (null != value && !"".equals(value.toString())) {
                Log.debug("field is : " + _key);
                sb.append(_key).append("=").append(value).append("&");
            }
        }
        // Removes the trailing separator, e.g. amount=10&currency=CNY& becomes
        // amount=10&currency=CNY.
        if (sb.length() > 0 && sb.lastIndexOf("&") == (sb.length() - 1)) {
            sb.setLength(sb.length() - 1);
        }
        Log.debug("param sign source length is : " + sb.length());
        return sb.toString();
    }
}
