/*
 * Lets the user choose no invoice, or a personal or company invoice with optional phone and email,
 * and hands the choice back to the caller through the activity result. start launches it for
 * result with request code 6, passing a phone number and any earlier invoice; onCreate binds
 * views, wires listeners, then initData fills the form from those extras. updateFormState switches
 * the form between a disabled no-invoice look and an editable invoice look, prefilling from the
 * shared invoiceBean field. On OK, onSubmit validates the fields for the chosen type and
 * finishWithInvoice returns a new bean, or a result with no extras when no invoice was chosen.
 */
package com.lorrevo.mobile.activity.settlement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.settlement.OrderBean;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.InputEditText;

/**
 * 开票信息选择界面
 */
public class SettlementInvoiceActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.no_invoice_radio) RadioButton no_invoice_radio;
    @BindView(R.id.invoice_radio) RadioButton invoice_radio;
    @BindView(R.id.person_radio) RadioButton person_radio;
    @BindView(R.id.company_radio) RadioButton company_radio;
    @BindView(R.id.company_name_tv) InputEditText company_name_tv;
    @BindView(R.id.tax_payer_tv) InputEditText tax_payer_tv;
    @BindView(R.id.phone_tv) InputEditText phone_tv;
    @BindView(R.id.email_tv) InputEditText email_tv;

    @BindView(R.id.invoice_radiogroup) RadioGroup invoice_radiogroup;//是否开发票 radiogroup
    @BindView(R.id.invoice_type) RadioGroup invoice_type_radiogroup;//发票类型 radiogroup

    @BindView(R.id.detail_radio) RadioButton detail_radio;
    @BindView(R.id.invoice_content_layout) View invoice_content_layout;
    @BindView(R.id.phone_line_tv) View phone_line_tv;
    @BindView(R.id.email_line_tv) View email_line_tv;

    /**
     * NO_INVOICE and PERSONAL_INVOICE also serve as the wants-invoice flag in onSubmit;
     * PERSONAL_INVOICE_ALT holds the same value 1 and is what a stored bean's type is compared
     * with when prefilling.
     */
    public static final int NO_INVOICE       = 0;
    public static final int PERSONAL_INVOICE = 1;
    public static final int PERSONAL_INVOICE_ALT = 1;
    public static final int COMPANY_INVOICE  = 2;

    /**
     * Invoice passed in by the caller, set only in initData and read by updateFormState(true) to
     * prefill the inputs; null means none was passed.
     */
    OrderBean.InvoiceBean invoiceBean = null;


    /**
     * The caller receives request code 6 in its result callback; the two extra keys must match
     * those read in initData, and "settlement_invoice_info" is also the key of the returned bean.
     */
    public static void start(Activity context, String phoneNumber, OrderBean.InvoiceBean InvoiceBean) {
        Intent i = new Intent(context, SettlementInvoiceActivity.class);
        i.putExtra("settlement_invoice_phone", phoneNumber);
        i.putExtra("settlement_invoice_info", InvoiceBean);
        context.startActivityForResult(i, 6);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_invoice);
        // Views must be bound before initListeners and initData touch any of the fields.
        ButterKnife.bind(this);
        initListeners();

        // Runs after listeners are attached, so when updateFormState checks person_radio or
        // company_radio the type group listener fires and sets the company fields' visibility for
        // the prefilled type.
        initData();
    }


    private void initListeners() {
        // Clicks, not checked changes, drive the form state, so the setChecked calls inside
        // updateFormState do not trigger it again.
        no_invoice_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFormState(false);
            }
        });

        invoice_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFormState(true);
            }
        });

        // Company name and tax id show for every checked id except person_radio: checking
        // company_radio makes them VISIBLE, checking person_radio makes them GONE.
        invoice_type_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                company_name_tv.setVisibility(checkedId == R.id.person_radio ? View.GONE : View.VISIBLE);
                tax_payer_tv.setVisibility(checkedId == R.id.person_radio ? View.GONE : View.VISIBLE);
            }
        });

        // OK and close both route to this activity's onClick.
        Utils.setClickListeners(this, findViewById(R.id.ok_btn), findViewById(R.id.close_btn));
    }

    private void initData() {
        // A passed invoice takes precedence: the phone extra is then ignored and the form opens in
        // invoice mode with the bean's values.
        if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_invoice_info"))) {
            invoiceBean = (OrderBean.InvoiceBean) getIntent().getSerializableExtra("settlement_invoice_info");
            updateFormState(true);
        } else {
            if (Utils.isNotEmpty(getIntent().getStringExtra("settlement_invoice_phone"))) {
                String phoneNumber = getIntent().getStringExtra("settlement_invoice_phone");
                phone_tv.setText(phoneNumber);
                // Puts the caret after the prefilled number.
                phone_tv.setSelection(phone_tv.getText().length());
            }
            updateFormState(false);
        }
    }


    private void onSubmit() {
        // Any state other than no_invoice_radio checked counts as wanting an invoice, reusing
        // PERSONAL_INVOICE (1) as that flag.
        int invoice = no_invoice_radio.isChecked() ? NO_INVOICE : PERSONAL_INVOICE;
        // COMPANY_INVOICE only when an invoice is wanted and company_radio is checked; otherwise
        // PERSONAL_INVOICE, which is also passed in the no-invoice case, where finishWithInvoice
        // does not use it.
        int invoiceType = (invoice == PERSONAL_INVOICE ?
                (company_radio.isChecked() ? COMPANY_INVOICE : PERSONAL_INVOICE) : PERSONAL_INVOICE);


        if (invoice == PERSONAL_INVOICE) {
            if (invoiceType == COMPANY_INVOICE) {
                // Checks run in order and stop at the first failure with a toast, leaving the
                // screen open: name non-empty, tax id accepted by OpUtils.isValidIdNumber, then
                // phone and email, each allowed empty but validated when filled.
                if (Utils.isEmpty(company_name_tv.getText().toString().trim())) {
                    ToastUtils.showToast(SettlementInvoiceActivity.this, R.string.settement_invoice_null);
                }

                else if (!OpUtils.isValidIdNumber(tax_payer_tv.getText().toString().trim())) {
                    ToastUtils.showToast(SettlementInvoiceActivity.this, R.string.settement_tax_null);

                } else if (Utils.isNotEmpty(phone_tv.getText().toString().trim()) && !Utils.isValidMobile(phone_tv.getText().toString().trim())) {
                    ToastUtils.showToast(SettlementInvoiceActivity.this, R.string.settement_invoice_phone);
                } else if (Utils.isNotEmpty(email_tv.getText().toString().trim()) && !Utils.isValidEmail(email_tv.getText().toString().trim())) {
                    ToastUtils.showToast(SettlementInvoiceActivity.this, R.string.settement_invoice_email);
                } else {
                    finishWithInvoice(true, invoiceType);
                }

            } else {
                // A personal invoice skips the name and tax id; only the optional phone and email
                // are validated.
                String phone = phone_tv.getText().toString().trim();
                String email = email_tv.getText().toString().trim();
                if (Utils.isNotEmpty(phone) && !Utils.isValidMobile(phone))
                    ToastUtils.showToast(SettlementInvoiceActivity.this, R.string.settement_invoice_phone);
                else if (Utils.isNotEmpty(email) && !Utils.isValidEmail(email))
                    ToastUtils.showToast(SettlementInvoiceActivity.this, R.string.settement_invoice_email);
                else
                    finishWithInvoice(true, invoiceType);
            }
        } else {
            finishWithInvoice(false, invoiceType);
        }

    }

    /**
     * Builds a fresh bean instead of editing the incoming one; title and tax id are copied only
     * for COMPANY_INVOICE, so a personal invoice returns without them even if those inputs hold
     * text. Both branches return RESULT_OK, so the caller tells no-invoice apart by the missing
     * "settlement_invoice_info" extra.
     */
    private void finishWithInvoice(boolean hasInvoice, int invoiceType) {
        if (hasInvoice) {
            OrderBean.InvoiceBean invoiceBean = new OrderBean.InvoiceBean();
            invoiceBean.setInvoice_type(invoiceType);
            invoiceBean.setEinvoice_phone(phone_tv.getText().toString().trim());
            invoiceBean.setEinvoice_email(email_tv.getText().toString().trim());

            if (invoiceType == COMPANY_INVOICE) {
                invoiceBean.setInvoice_title(company_name_tv.getText().toString().trim());
                invoiceBean.setTax_payer_id(tax_payer_tv.getText().toString().trim());
            }
            Intent result = new Intent();
            result.putExtra("settlement_invoice_info", invoiceBean);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void updateFormState(boolean hasInvoice) {
        if (!hasInvoice) {
            // No-invoice look: inputs hidden, placeholder lines shown, type buttons disabled, and
            // detail and invoice buttons unchecked.
            setVisibility(false, phone_tv, email_tv, company_name_tv);
            setVisibility(true, email_line_tv, phone_line_tv);
            setEnabled(false, person_radio, company_radio, detail_radio);
            setChecked(false, detail_radio, invoice_radio);

            // While disabled, both type buttons show the static drawable instead of the selector.
            person_radio.setButtonDrawable(R.drawable.personal_circle_radui_up_icon);
            company_radio.setButtonDrawable(R.drawable.personal_circle_radui_up_icon);

            invoice_content_layout.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.gray_F4F4F4, null));
        } else {


            // With a stored bean all four inputs are filled from it, and its type picks the radio:
            // type 1 checks person_radio, any other value checks company_radio.
            if (Utils.isNotNull(invoiceBean)) {

                phone_tv.setText(invoiceBean.getEinvoice_phone());
                phone_tv.setSelection(phone_tv.getText().length());

                email_tv.setText(invoiceBean.getEinvoice_email());

                company_name_tv.setText(invoiceBean.getInvoice_title());
                company_name_tv.setSelection(company_name_tv.getText().length());

                tax_payer_tv.setText(invoiceBean.getTax_payer_id());
                tax_payer_tv.setSelection(tax_payer_tv.getText().length());
                boolean isPerson = invoiceBean.getInvoice_type() == PERSONAL_INVOICE_ALT;
                setChecked(isPerson, person_radio);
                setChecked(!isPerson, company_radio);

            } else {
                // Without a stored bean, personal is the default type.
                setChecked(true, person_radio);
                setChecked(false, company_radio);
            }

            setEnabled(true, person_radio, company_radio, detail_radio);
            setChecked(true, detail_radio, invoice_radio);
            setVisibility(true, phone_tv, email_tv);
            setVisibility(false, email_line_tv, phone_line_tv);
            person_radio.setButtonDrawable(R.drawable.invoice_radio_selector);
            company_radio.setButtonDrawable(R.drawable.invoice_radio_selector);

            // The lighter background marks the content area as editable, against the gray used in
            // no-invoice mode.
            invoice_content_layout.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.gray_FDFDFD, null));
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    private void setVisibility(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setEnabled(boolean enabled, View... views) {
        for (View view : views) {
            view.setEnabled(enabled);
        }
    }

    private void setChecked(boolean checked, RadioButton... buttons) {
        for (RadioButton button : buttons) {
            button.setChecked(checked);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id is ignored.
        switch (v.getId()) {
            case R.id.ok_btn:
                onSubmit();
                break;
            case R.id.close_btn:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
