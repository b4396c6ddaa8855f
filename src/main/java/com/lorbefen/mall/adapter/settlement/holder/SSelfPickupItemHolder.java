/*
 * Shows one field of the self-pickup form: the pickup person's name, phone or date, chosen by the
 * DTO tag. bindItem sets the label, hint, input type and focusability for the tag and loads the
 * stored value. A watcher added once in onInit copies every text change back into the bound DTO.
 * For the date, a tap opens a date picker whose result is written as text, which the watcher then
 * stores.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SSelfPickupItemDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BaseTextWatcher;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SSelfPickupItemHolder extends SettlementHolder {

    @ViewInject(R.id.pickupKey)
    private TextView keyText;
    @ViewInject(R.id.pickupInput)
    EditText inputEdit;

    @Override
    protected void bindData(Object data) {
        bindItem((SSelfPickupItemDTO) data);
    }

    @Override
    protected void onInit() {
        inputEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is stored as an empty string, never as null.
                if (!TextUtils.isEmpty(s)) {
                    ((SSelfPickupItemDTO) data).setValue(s.toString());
                } else {
                    ((SSelfPickupItemDTO) data).setValue("");
                }
            }
        });
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = ((SSelfPickupItemDTO) data).getTag();
                // Only the date tag reacts to clicks; the name and phone fields are focusable and
                // are edited with the keyboard.
                switch (tag) {
                    // pickup date: choose it from a date picker
                    case SSelfPickupItemDTO.TIME:
                         // Taken when the field is clicked; it serves both as the picker's start
                         // date and as "now" for the check below.
                         final Calendar c = Calendar.getInstance();

                        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datePicker, int year,
                                                  int month, int dayOfMonth) {
                                // The end of the chosen day is compared, so today is accepted and
                                // only earlier days are rejected. A rejected date puts today's
                                // date in the field instead.
                                GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth, 23, 59, 59);
                                if(calendar.before(c)) {
                                    UIUtil.toast(context, "提货时间不能早于当前时间");
                                    // Calendar months start at 0, hence the +1 in the displayed
                                    // month.
                                    inputEdit.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
                                } else {
                                    inputEdit.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                                }
                            }
                        };
                        DatePickerDialog dpd = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, c.get(Calendar.YEAR),
                                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                        dpd.show();
                        break;
                }
            }
        });
    }

    protected void bindItem(SSelfPickupItemDTO data) {
        int tag = data.getTag();
        keyText.setText(getLabel(tag));
        // The date field takes no focus, so it opens no keyboard and a tap goes to the click
        // listener.
        inputEdit.setFocusable(tag == SSelfPickupItemDTO.TIME ? false : true);
        inputEdit.setFocusableInTouchMode(tag != SSelfPickupItemDTO.TIME);
        // 195: name, 340: phone, 855: date
        switch (tag) {
            case SSelfPickupItemDTO.NAME:
                inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case SSelfPickupItemDTO.PHONE:
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case SSelfPickupItemDTO.TIME:
                inputEdit.setInputType(InputType.TYPE_CLASS_DATETIME);
                break;
        }
        inputEdit.setHint(getHint(tag));
        // The setText below also runs the watcher, which writes the same value back into the DTO.
        String val = data.getValue();
        // An empty value clears the field.
        if(!TextUtils.isEmpty(val)) {
            inputEdit.setText(val);
        } else {
            inputEdit.setText("");
        }
    }

    /**
     * Returns the placeholder for the tag's field; unknown tags get an empty hint.
     */
    private String getHint(int tag) {
        String ret;
        switch (tag) {
            case SSelfPickupItemDTO.NAME:
                ret = "提货人姓名";
                break;
            case SSelfPickupItemDTO.PHONE:
                ret = "提货人电话";
                break;
            case SSelfPickupItemDTO.TIME:
                ret = "提货时间";
                break;
            default:
                ret = "";
        }
        return ret;
    }

    /**
     * Returns the field label; unknown tags get an empty label, as in getHint.
     */
    private String getLabel(int tag) {
        String ret;
        switch (tag) {
            case SSelfPickupItemDTO.NAME:
                ret = "提货人：    ";
                break;
            case SSelfPickupItemDTO.PHONE:
                ret = "联系电话：";
                break;
            case SSelfPickupItemDTO.TIME:
                ret = "提货时间：";
                break;
            default:
                ret = "";
        }
        return ret;
    }
}
