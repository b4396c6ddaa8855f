/*
 * Binds the order remark row. bindRemark puts the DTO's remark into the edit field. A watcher
 * added once in onInit copies every edit back to whichever DTO is bound at that moment.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.text.Editable;
import android.widget.EditText;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SRemarkDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BaseTextWatcher;

public class SRemarkHolder extends SettlementHolder {

    @ViewInject(R.id.remark)
    private EditText remarkEdit;

    @Override
    protected void bindData(Object data) {
        bindRemark((SRemarkDTO) data);
    }

    @Override
    protected void onInit() {
        remarkEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ((SRemarkDTO) data).setRemark(s.toString());
            }
        });
    }

    protected void bindRemark(SRemarkDTO data) {
        // This setText also fires the watcher, which stores the same text back into the DTO.
        remarkEdit.setText(data.getRemark());
    }

}
