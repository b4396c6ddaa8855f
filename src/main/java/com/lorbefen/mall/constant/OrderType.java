/*
 * Maps each order kind to a fixed numeric type code from 1 to 11.
 */
package com.lorbefen.mall.constant;

public enum OrderType {
    NORMAL(1),
    GROUP_BUY(2),
    SECOND_KILL(3),
    AUCTION(4),
    AUCTION_DEPOSIT(5),
    RECHARGE(6),
    LOTTERY_LOSE(7),
    LOTTERY_WIN(8),
    BOSS_MANAGE(9),
    SHUNDAI(10),
    RECHARGE_BALANCE(11);
    
    private final int typeValue;

    OrderType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return this.typeValue;
    }

    /**
     * Checks a raw code against both lottery kinds, so isLotteryOrder(8) is true and
     * isLotteryOrder(6) is false.
     */
    public static boolean isLotteryOrder(int orderType) {
        return orderType == LOTTERY_LOSE.getTypeValue() || orderType == LOTTERY_WIN.getTypeValue();
    }
}
