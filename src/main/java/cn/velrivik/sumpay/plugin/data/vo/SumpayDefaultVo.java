package cn.velrivik.sumpay.plugin.data.vo;

/**
 * Answer that holds only the common fields.
 */
public class SumpayDefaultVo extends SumpayPaymentBaseVo {
}
