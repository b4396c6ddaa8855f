/*
 * Loads pages of past lottery results into the inherited item list, turning each batch into rows
 * through the base class helper.
 */
package com.lorbefen.mall.adapter.lottery;

import android.content.Context;

import com.brilelia.lib.business.lottery.MKLottery;
import com.brilelia.lib.business.lottery.MKLotteryResult;

import java.util.List;

public class PastLotteryWinnerAdapter extends LotteryDetailAdapter {

    public PastLotteryWinnerAdapter(Context context) {
        super(context);
    }

    public int addLotteryResults(MKLottery lottery, List<MKLotteryResult> results, boolean isFirstPage) {
        List<Object> datas = getItems();
        if(isFirstPage){
            // Only the first page clears; later pages append to the same shared list.
            datas.clear();
        }
        datas.addAll(getHelper().buildSkuItems(getContext(), lottery , results));
        notifyDataSetChanged();
        // Counts the raw results, not the built rows; null gives 0.
        return results == null ? 0 : results.size();
    }
}
