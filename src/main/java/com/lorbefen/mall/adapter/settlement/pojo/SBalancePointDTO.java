/*
 * Backs the balance and point rows of the settlement screen. The int tag picks which amount field
 * of the shared SettlementAdapterData the row reads and writes, so two instances with different
 * tags edit different fields of the same data object. setUsed stores the amount it overwrites in
 * preValue, so callers can compare against or restore it. At order time processRequest copies the
 * matching amount into the MultiAddOrderRequest when it is positive.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.brilelia.lib.business.user.wealth.MKWealth;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.fragment.CartOrderFragment;

public class SBalancePointDTO extends SettlementObject {

    /**
     * The two tag values only need to differ; every branch compares them with ==, and any other
     * tag makes getUsed and getBalanceAmount return 0 and setUsed do nothing.
     */
    public final static int BALANCE = 861;
    public final static int POINT = 381;

    private boolean showDivider;
    private SettlementAdapterData data;
    private final int tag;
    private long preValue;
    private boolean showContent;

    public SBalancePointDTO(SettlementAdapterData data, int tag) {
        this(data, tag, true);
    }

    public SBalancePointDTO(SettlementAdapterData data, int tag, boolean showDivider) {
        this.data = data;
        this.tag = tag;
        this.showDivider = showDivider;
        // preValue starts equal to the current amount, so getPreValue and getUsed agree until the
        // first setUsed call.
        this.preValue = getUsed();
    }

    /**
     * A BALANCE tag reads the adapter's point amount, a POINT tag reads its balance amount, and
     * any other tag yields 0.
     */
    public long getUsed(){
        if (this.tag == BALANCE) {
            return this.data.getPointAmount();
        } else if (this.tag == POINT){
            return this.data.getBalanceAmount();
        }else{
            return 0;
        }
    }

    public long getPreValue(){
        return this.preValue;
    }

    /**
     * Only the field chosen by the tag changes. For example, with pointAmount at 500, setUsed(300)
     * on a BALANCE row leaves preValue at 500 and pointAmount at 300.
     */
    public void setUsed(long value){
        if (this.tag == BALANCE) {
            this.preValue = this.data.getPointAmount();
            this.data.setPointAmount(value);
        }

        if(this.tag == POINT){
            this.preValue = this.data.getBalanceAmount();
            this.data.setBalanceAmount(value);
        }
    }

    /**
     * Returns the amount of the MKWealth chosen by the tag, or 0 when the tag is unknown or that
     * wealth is null.
     */
    public long getBalanceAmount(){
        MKWealth wealth = null;
        if(this.tag == BALANCE){
            wealth = this.data.getBalanceWealth();
        }else if(this.tag == POINT){
            wealth = this.data.getPointWealth();
        }
        return wealth ==null ? 0 : wealth.getAmount();
    }

    public SettlementAdapterData getData() {
        return data;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public int getTag() {
        return tag;
    }

    public boolean isShowContent() {
        return showContent;
    }

    public void setShowContent(boolean showContent) {
        this.showContent = showContent;
    }

    @Override
    public void processRequest(SettlementAdapterData adapterData, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        // Reads from the adapterData argument, not the stored data field; a zero or negative
        // amount leaves the request's points or balance at its previous value.
        long pointAmount = adapterData.getPointAmount();
        if(tag== BALANCE && pointAmount>0){
            request.setPoints(pointAmount);
        }
        long balanceAmount = adapterData.getBalanceAmount();
        if(tag==POINT && balanceAmount > 0){
            request.setBalance(balanceAmount);
        }
    }
}
