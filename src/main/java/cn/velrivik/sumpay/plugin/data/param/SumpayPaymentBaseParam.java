/*
 * Base request parameters for gateway transactions, with defaults for version, format, terminal
 * type and sign type, and a merchant id taken from the Config singleton when an instance is built.
 * toString builds the request text by reflection: getFieldsName collects and sorts the field
 * names, invokeMethod reads each one through its getter, and the sign fields and empty values are
 * dropped.
 */
package cn.velrivik.sumpay.plugin.data.param;

import cn.velrivik.sumpay.plugin.config.Config;
import cn.velrivik.sumpay.plugin.util.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 发起交易的接口基础参数类
 *
 */
public class SumpayPaymentBaseParam implements Serializable {
	private static final long serialVersionUID = -8931941261557003056L;
	/**
	 * 接口版本，默认为“1.0”
	 */
	private String version = "1.0";
	/**
	 * 接口名称
	 */
	private String service;
	/**
	 * 格式化类型，默认为“JSON”
	 */
	private String format = "JSON";
	/**
	 * 商户号
	 */
	private String app_id = Config.getInstance().getMerchantId();
	/**
	 * 交易时间：yyyyMMddHHmmss<br>
	 * 如yyyyMMddHHmmss为 20100102010101
	 */
	private String timestamp;
	/**
	 * 终端类型，默认为“mobile”
	 */
	private String terminal_type = "mobile";
	/**
	 * 终端信息
	 */
	private String terminal_info;
	/**
	 * 签名类型，默认为“RSA”
	 */
	private String sign_type = "RSA";
	/**
	 * 签名
	 */
	private String sign;
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	/**
	 * There is no setter, so the value is the merchant id that Config held when this object was
	 * constructed.
	 */
	public String getApp_id() {
		return app_id;
	}
	public String getTimestamp() {
		// The timestamp is generated from the current time on first read and then cached, so later
		// reads and toString agree; a value set earlier through setTimestamp is returned
		// unchanged.
		if(timestamp ==null) { 
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			timestamp = sdf.format(new Date(System.currentTimeMillis()));
		}
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getTerminal_type() {
		return terminal_type;
	}
	public void setTerminal_type(String terminal_type) {
		this.terminal_type = terminal_type;
	}
	public String getTerminal_info() {
		return terminal_info;
	}
	public void setTerminal_info(String terminal_info) {
		this.terminal_info = terminal_info;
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
	public String[] getFieldsName(){
		
		// Only the runtime class and its direct superclass are scanned. For a plain
		// SumpayPaymentBaseParam the superclass is Object, which adds no fields, and static fields
		// such as serialVersionUID are included too.
		Field[] basefields = this.getClass().getSuperclass().getDeclaredFields();
		Field[] fields = this.getClass().getDeclaredFields();
		String[] fiendsName = new String[basefields.length+fields.length];
		for(int i =0;i<basefields.length;i++){
			fiendsName[i] = basefields[i].getName();
		}
		for(int i =0;i<fields.length;i++){
			fiendsName[basefields.length+i] = fields[i].getName();
		}
		// Names are sorted in natural String order, for example app_id, format, service, sign,
		// sign_type, terminal_info, terminal_type, timestamp, version.
		Arrays.sort(fiendsName);
		return fiendsName;
	}
	/**
	 * 反射调用get方法
	 * @param bean
	 * @param methodName
	 * @param methodArgs
	 * @return
	 */
	public Object invokeMethod(Object bean,String methodName,Object[] methodArgs){
		Class<?> clz = bean.getClass();
		// Uppercases the first letter to form the getter name, so app_id becomes getApp_id;
		// methodName must be non-empty.
		methodName = methodName.substring(0, 1).toUpperCase(Locale.getDefault())+methodName.substring(1);
        Method method = null;
        Object value = "";
        try {
            // Only public no-argument getters are found, and when none exists the empty string is
            // returned, which toString treats as absent.
            method = clz.getMethod("get"+methodName);
        } catch (SecurityException e) {
        }catch (NoSuchMethodException e) {
            return value;
        }
        // Any failure of the call, including a null method left after a SecurityException, is
        // swallowed and the empty string is returned.
        try {
            value=method.invoke(bean);
        } catch (Exception e) {

        }
        return value;
	}
	/**
	 * 对所有参数按字母升续排序，再拼接为key1=value1&key2=value2...的格式
	 *
	 * @return
	 */
	@Override
	public String toString(){

		String[] fieldsName = this.getFieldsName();
		StringBuffer paramStr = new StringBuffer();

		for (int i=0;i<fieldsName.length;i++) {
			if(!"sign_type".equals(fieldsName[i])&&!"sign".equals(fieldsName[i])&&!"serialVersionUID".equals(fieldsName[i])){
				Object value = this.invokeMethod(this,fieldsName[i], null);
				// Null and empty values are skipped, so an unset terminal_info leaves no key in
				// the output.
				if(value!=null&&!"".equals(value.toString())){
					Log.debug("field is : "+fieldsName[i]);
					paramStr.append(fieldsName[i]+"="+value+"&");
				}
			}
		}
		// Drops the trailing separator, so with service=a and app_id=m set the result is
		// app_id=m&format=JSON&service=a&terminal_type=mobile&timestamp=<now>&version=1.0, since
		// getTimestamp fills the time on demand.
		if(paramStr.length()>0&&paramStr.lastIndexOf("&")==paramStr.length()-1) paramStr.setLength(paramStr.length()-1);

		Log.debug("param sign source length is : "+paramStr.length());
		return paramStr.toString();
	}

}
