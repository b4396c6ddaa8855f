/*
 * Lets the user choose the API base URLs from preset radio entries or type custom http and https
 * addresses. The constructor inflates the layout, injects the views and reads the saved pair from
 * the "url_setting" preferences to preselect the matching entry. Picking a preset, or pressing OK
 * after typing, goes through saveUrls, which stores the pair, has MKUrl rebuild its addresses
 * through reflection, then asks for a new session token.
 */
package com.lorbefen.mall.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DebugUrlDialog extends Dialog {

    /**
     * These fields are filled by InjectUtils.injectViews from their ViewInject ids and stay null
     * until that call runs in the constructor.
     */
    @ViewInject(R.id.radioGroup)
    private RadioGroup urlRadioGroup;
    @ViewInject(R.id.edit_http)
    EditText httpUrlEdit;
    @ViewInject(R.id.edit_https)
    EditText httpsUrlEdit;
    @ViewInject(R.id.ok)
    Button okButton;
    private Context context;

    public DebugUrlDialog(Context context) {
        super(context, R.style.dialog_loaing);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_setting, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        InjectUtils.injectViews(this, view);

        SharedPreferences settings = context.getSharedPreferences("url_setting",
                Context.MODE_PRIVATE);
        // The defaults equal the online preset, so with nothing saved the online entry is
        // preselected.
        String http = settings.getString("base_url","http://api.mall.example");
        String https = settings.getString("base_https_url","https://api.mall.example");
        // Only the http URL picks the entry; any value matching no preset selects the custom entry
        // and shows both edit fields filled with the saved values.
        switch (http){
            case "http://api.mall.example":
                urlRadioGroup.check(R.id.online);
                break;

            case "http://203.0.113.10":
                urlRadioGroup.check(R.id.yufa);
                break;
            case "http://192.168.31.186:8090":
                urlRadioGroup.check(R.id.test);
                break;
            default:
                urlRadioGroup.check(R.id.write);
                okButton.setVisibility(View.VISIBLE);
                httpUrlEdit.setVisibility(View.VISIBLE);
                httpUrlEdit.setText(http);
                httpsUrlEdit.setVisibility(View.VISIBLE);
                httpsUrlEdit.setText(https);
        }
        // The listener is attached after the initial check, so preselecting does not save and
        // dismiss the dialog.
        urlRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.online:
                        saveUrls("http://api.mall.example", "https://api.mall.example");
                        dismiss();
                        break;
                    case R.id.yufa:
                        saveUrls("http://203.0.113.10", "http://203.0.113.10");
                        dismiss();
                        break;
                    case R.id.test:
                        saveUrls("http://192.168.31.186:8090", "http://192.168.31.186:8090");
                        dismiss();
                        break;
                    // Choosing the custom entry only shows the fields, filled with the values read
                    // at construction; nothing is saved until OK.
                    default:
                        okButton.setVisibility(View.VISIBLE);
                        httpUrlEdit.setVisibility(View.VISIBLE);
                        httpUrlEdit.setText(http);
                        httpsUrlEdit.setVisibility(View.VISIBLE);
                        httpsUrlEdit.setText(https);
                        break;
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String http = httpUrlEdit.getText().toString();
                if(!http.startsWith("http://")){
                    http = "http://"+http;
                }
                String https = httpsUrlEdit.getText().toString();
                if(!https.startsWith("http://") && !https.startsWith("https://")){
                    https = "http://"+https;
                }
                saveUrls(http,https);
                dismiss();
            }
        });
    }


    @SuppressWarnings("all")
    void saveUrls(String http, String https) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("url_setting",
                        Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit()
                .putString("base_url", http)
                .putString("base_https_url",https)
                .apply();
        Class<MKUrl> mkUrlClazz = MKUrl.class;
        try {
            // 通过反射让MKUrl按新的地址重新处理接口地址
            Method method = mkUrlClazz.getDeclaredMethod("processUrl", Context.class);
            method.setAccessible(true);
            method.invoke(null,context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // After the switch a new session token is requested; only a SUCCESS code saves the session
        // info, and errors are ignored.
        MKNetworkWrap.getInstance()
                .refreshSessionToken(new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKNetworkWrap.MKSessionResponse sessionResponse = MKNetworkWrap.MKSessionResponse.parseModel(response.toString(), MKNetworkWrap.MKSessionResponse.class);
                if (MKResponseCode.SUCCESS.equals(sessionResponse.getCode())) {
                    MKNetworkWrap.getInstance().saveSessionInfo(sessionResponse.getData());
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
