/*
 * Describes one group buy: its uid, an int lifecycle, an int sales count, start and end times, and
 * a GrantRule. GrantRule wraps a list of RuleModule entries, each holding an int param_a and a
 * long amount. Nothing here orders that list or picks a module from it.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;
import java.util.List;

public class MkGroupBuy implements Serializable {

    private String group_buy_uid;
    /**
     * lifecycle and sales are raw ints with no constants or range checks here.
     */
    private int lifecycle;
    private int sales;
    private long start_time;
    private long end_time;
    /**
     * grant_rule and its rule_module_list can each be null when unset, so code reading
     * grant_rule.getRule_module_list() must check both levels.
     */
    private GrantRule grant_rule;

    public String getGroup_buy_uid() {
        return group_buy_uid;
    }

    public void setGroup_buy_uid(String group_buy_uid) {
        this.group_buy_uid = group_buy_uid;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public GrantRule getGrant_rule() {
        return grant_rule;
    }

    public void setGrant_rule(GrantRule grant_rule) {
        this.grant_rule = grant_rule;
    }

    public static class GrantRule implements Serializable {

        private List<RuleModule> rule_module_list;

        public List<RuleModule> getRule_module_list() {
            return rule_module_list;
        }

        public void setRule_module_list(List<RuleModule> rule_module_list) {
            this.rule_module_list = rule_module_list;
        }
    }

    /**
     * RuleModule stores param_a and amount side by side and computes nothing from them.
     */
    public static class RuleModule implements Serializable {

        private int param_a;
        private long amount;

        public int getParam_a() {
            return param_a;
        }

        public void setParam_a(int param_a) {
            this.param_a = param_a;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }
    }
}
