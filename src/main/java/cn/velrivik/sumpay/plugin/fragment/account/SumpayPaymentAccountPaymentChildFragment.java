/*
 * Screen for paying from an account: it shows a phone number and an amount and lets the user pick
 * a bound bank card from a dialog or prepay cards from a separate screen. It also holds a password
 * field, and a button opens an SMS code dialog. Choices come back through onCommandResult, keyed
 * by REQUEST_BANK_CARD or REQUEST_PREPAY_CARD, which stores them in selectedIndex and cards and
 * reveals the matching rows. Because those fields live on the fragment rather than its view,
 * onActivityCreated replays them into a rebuilt view.
 */
package cn.velrivik.sumpay.plugin.fragment.account;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.account.cards.SumpayPaymentSelectCardsFragment;
import cn.velrivik.sumpay.plugin.itf.SumpayPaymentCommonInterface;
import cn.velrivik.sumpay.plugin.util.Log;
import cn.velrivik.sumpay.plugin.view.account.SumpayPaymentAccountPaymentView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.checkbox.UIDefaultCheckBox;
import cn.velrivik.sumpay.plugin.widget.dialog.UIBankCardListDialog;
import cn.velrivik.sumpay.plugin.widget.dialog.UISMSCheckDialog;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

import java.util.List;

public class SumpayPaymentAccountPaymentChildFragment extends SumpayPaymentBaseFragment
        implements View.OnClickListener, SumpayPaymentCommonInterface {

    /**
     * onCommandResult branches on these two codes; the prepay code is also handed to the card
     * screen in its arguments.
     */
    public static final int REQUEST_BANK_CARD = 4264849;
    public static final int REQUEST_PREPAY_CARD = 4264850;

    // view
    private TextView phoneText;
    private TextView amountText;

    private UIDefaultCheckBox bankCheckBox;
    private UIDefaultCheckBox fastPayCheckBox;
    private View bankCardLayout;
    private TextView bankNameText;

    private View prepayCardLayout;
    private TextView prepayCardText;

    private SumpayPasswdEdit passwdEdit;

    // data
    private int selectedIndex = -1;
    /**
     * Prepay cards last reported to onCommandResult; null until a List first arrives.
     */
    private List<Object> cards;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code; initViews finds its parts by numeric id, so a missing id
        // ends in a NullPointerException there.
        return new SumpayPaymentAccountPaymentView(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.info(getClass().getName() + " onActivityCreated");
        Log.info("savedInstanceState is null ? " + (savedInstanceState == null));
        // Reapplies a bank choice made before the view was rebuilt, using the stored index as the
        // result code.
        if (-1 != selectedIndex) {
            onCommandResult(REQUEST_BANK_CARD, selectedIndex, null);
        }
        if (null != cards && cards.size() > 0) {
            // The prepay branch ignores resultCode, so 0 and the stored list only trigger
            // showing the prepay row.
            onCommandResult(SumpayPaymentAccountPaymentChildFragment.REQUEST_PREPAY_CARD, 0, cards);
        }
    }

    @Override
    protected void initViews() {
        // Calls super first, so the navigation bar and back button are wired and fragmentManager
        // is already set.
        super.initViews();
        phoneText = (TextView) getView().findViewById(29079);
        // The phone number and amount shown are fixed strings set here.
        phoneText.setText("13800000000");
        amountText = (TextView) getView().findViewById(29184);
        amountText.setText("1000.00元");
        bankCheckBox = (UIDefaultCheckBox) getView().findViewById(29081);
        fastPayCheckBox = (UIDefaultCheckBox) getView().findViewById(29186);
        ((RelativeLayout) getView().findViewById(29187)).setOnClickListener(this);
        bankCardLayout = getView().findViewById(29188);
        bankNameText = (TextView) getView().findViewById(29189);
        ((RelativeLayout) getView().findViewById(29190)).setOnClickListener(this);
        prepayCardLayout = getView().findViewById(29191);
        prepayCardText = (TextView) getView().findViewById(29192);
        passwdEdit = (SumpayPasswdEdit) getView().findViewById(29185);
        passwdEdit.initKeyboard();
        ((UIOrangeButton) getView().findViewById(28999)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 29187) {
            Log.debug("选择绑定银行卡");
            // The dialog is given the current selectedIndex to mark and this fragment as its
            // SumpayPaymentCommonInterface callback.
            final UIBankCardListDialog dialog = new UIBankCardListDialog(getActivity(), new String[] { "中国工商银行", "中国农业银行" }, selectedIndex);
            dialog.setCallback(this);
            dialog.show();
        } else if (v.getId() == 29190) {
            Log.debug("选择商盟预付卡");
            // Runs on the manager that holds the parent fragment rather than this child's;
            // getParentFragment() is null unless this fragment is nested, so this branch requires
            // nesting.
            FragmentTransaction transaction = getParentFragment().getFragmentManager().beginTransaction();
            SumpayPaymentSelectCardsFragment fragment = new SumpayPaymentSelectCardsFragment();
            // The card screen receives this fragment as its SumpayPaymentCommonInterface and
            // REQUEST_PREPAY_CARD under the key requestCode.
            fragment.setCommonInterface(this);
            Bundle bundle = new Bundle();
            bundle.putInt("requestCode", SumpayPaymentAccountPaymentChildFragment.REQUEST_PREPAY_CARD);
            fragment.setArguments(bundle);
            transaction.replace(5923, fragment, "selectSumpayCards");
            // Added to the back stack so that popping it returns to this screen, where
            // onActivityCreated replays the stored choices.
            transaction.addToBackStack("selectSumpayCards");
            transaction.commit();
        } else if (v.getId() == 28999) {
            final UISMSCheckDialog dialog = new UISMSCheckDialog(getActivity(),
                    "已向138****0000发送验证短信，请输入其中6位数字");
            // The dialog is final so that this listener can dismiss it; the listener only logs and
            // closes the dialog.
            dialog.setPayClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.info("smsCode entered");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The layout and its label switch together; GONE also frees the space they took.
     */
    private void setBankCardVisible(boolean visible) {
        if (visible) {
            bankCardLayout.setVisibility(View.VISIBLE);
            bankNameText.setVisibility(View.VISIBLE);
        } else {
            bankCardLayout.setVisibility(View.GONE);
            bankNameText.setVisibility(View.GONE);
        }
    }

    private void setPrepayCardVisible(boolean visible) {
        if (visible) {
            prepayCardLayout.setVisibility(View.VISIBLE);
            prepayCardText.setVisibility(View.VISIBLE);
        } else {
            prepayCardLayout.setVisibility(View.GONE);
            prepayCardText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommandResult(int requestCode, int resultCode, Object data) {
        if (requestCode == REQUEST_BANK_CARD) {// 填写银行卡返回
            // Stored so the dialog reopens with this row marked and so onActivityCreated can
            // replay the choice.
            selectedIndex = resultCode;
            setBankCardVisible(true);
            // The dialog's last row ("选择其他银行卡") reports an index past the bank names.
            String[] banks = new String[] { "中国工商银行", "中国农业银行" };
            // Example: index 1 shows 中国农业银行, while index 2 is past the list and falls back to
            // index 0, 中国工商银行.
            bankNameText.setText(banks[resultCode < banks.length ? resultCode : 0]);
            // Any bank choice turns the quick-pay box visible and checked, overriding an earlier
            // uncheck.
            fastPayCheckBox.setVisibility(View.VISIBLE);
            fastPayCheckBox.setChecked(true);
        } else if (requestCode == REQUEST_PREPAY_CARD) {// 选择预付卡返回
            // Data that is not a List keeps the previous cards; a replay from onActivityCreated
            // passes the stored list back in.
            if (data instanceof List) {
                cards = (List<Object>) data;
            }
            // The prepay row is shown even when data carried no list.
            setPrepayCardVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.info("SumpayPaymentAccountPaymentChildFragment destroy");
    }
}
