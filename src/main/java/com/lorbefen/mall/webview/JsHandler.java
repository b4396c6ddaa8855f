/*
 * Bridges a WebView page and native sharing through JavaScript prompt messages. injectShareScript
 * stores the WebView and loads a script defining mkFunction.sharePage, which reads four page
 * element values by id and sends them as JSON through window.prompt; invokeSharePage later runs
 * that function. Prompt text passed to handleJsMessage fills a missing title or url from the
 * WebView, shows a toast when either is still empty, and otherwise hands the info to onShareInfo,
 * an empty hook meant to be overridden. The webView field is shared state: invokeSharePage does
 * nothing until it is set, and handleJsMessage reads it for defaults and for the toast context.
 */
package com.lorbefen.mall.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.lorbefen.mall.utils.JSONUtil;
import com.lorbefen.mall.utils.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsHandler {
    /**
     * Set by injectShareScript or setWebView; null until one of them runs.
     */
    private WebView webView;
    /**
     * 所有的方法注册到这个对象里
     */
    public static final String JS_OBJECT_NAME = "mkFunction";
    /**
     * 本地实现的方法拼接的脚本
     */
    public static final String SHARE_SCRIPT = "var " + JS_OBJECT_NAME + " = new Object();\n" +
            "mkFunction.sharePage = function(){\n" +
            "    var title = \"\";\n" +
            "    var image = \"\";\n" +
            "    var url = \"\";\n" +
            "    var desc = \"\";\n" +
            "\n" +
            "    var element;\n" +
            "    element = document.getElementById(\"app-share-title\");\n" +
            "    if(element != null){\n" +
            "        title = element.value;\n" +
            "    }\n" +
            "    element = document.getElementById(\"app-share-image\");\n" +
            "    if(element != null){\n" +
            "        image = element.value;\n" +
            "    }\n" +
            "    element = document.getElementById(\"app-share-url\");\n" +
            "    if(element != null){\n" +
            "        url = element.value;\n" +
            "    }\n" +
            "    element = document.getElementById(\"app-share-desc\");\n" +
            "    if(element != null){\n" +
            "        desc = element.value;\n" +
            "    }\n" +
            "\n" +
            "    window.prompt(\n" +
            "        JSON.stringify(\n" +
            "            {\n" +
            "                \"function\":\"sharePage\",\n" +
            "                \"param\":{\n" +
            "                            \"title\":title,\n" +
            "                            \"image\":image,\n" +
            "                            \"url\":url,\n" +
            "                            \"desc\":desc\n" +
            "                        }\n" +
            "            }\n" +
            "        )\n" +
            "    );\n" +
            "}";


    /**
     * 处理脚本通过 prompt 传来的消息，返回是否已处理
     */
    public boolean handleJsMessage(String message){
        // Stays false for malformed JSON, a missing "function" key or any function name other than
        // sharePage, so the caller can tell the message was not consumed.
        boolean result = false;

        try {
            JSONObject jsonObject = new JSONObject(message);

            // getFunctionName throws JSONException when "function" is absent, which the catch
            // below turns into a false result.
            if(getFunctionName(jsonObject).equals("sharePage")){
                ShareInfo shareInfo = JSONUtil.fromJson(jsonObject.getString("param"), ShareInfo.class);

                // The script sends an empty string for any element not found on the page, so a
                // page without an app-share-title element gets the WebView's current title here.
                if(TextUtils.isEmpty(shareInfo.getTitle())){
                    shareInfo.setTitle(webView.getTitle());
                }
                if(TextUtils.isEmpty(shareInfo.getUrl())){
                    shareInfo.setUrl(webView.getUrl());
                }

                // Checked only after the fallbacks, so a toast appears only when neither the page
                // nor the WebView supplied a value.
                if(TextUtils.isEmpty(shareInfo.getTitle())){
                    UIUtil.showToast(webView.getContext(), "无法获取分享标题");
                }else if(TextUtils.isEmpty(shareInfo.getUrl())){
                    UIUtil.showToast(webView.getContext(), "无法获取分享链接");
                }else{
                    onShareInfo(shareInfo);
                }

                // True even when a toast was shown instead of sharing, because the message was
                // still recognised as sharePage.
                result = true;
            }

        } catch (JSONException e) {
        }

        return result;
    }

    public void injectShareScript(WebView webView){
        this.webView = webView;

        // Running a javascript: URL defines mkFunction in the currently loaded document's window,
        // so the object exists only for that page.
        webView.loadUrl("javascript:"+SHARE_SCRIPT);
    }

    public void invokeSharePage(){
        if(webView != null){
            // Skipped silently when no WebView has been set yet.
            webView.loadUrl("javascript:mkFunction.sharePage()");
        }
    }

    /**
     * Reached only when both title and url are non-empty; image and desc may still be empty
     * strings.
     */
    public void onShareInfo(ShareInfo shareInfo){

    }

    public static String getFunctionName(JSONObject jsonObject) throws JSONException {
        return jsonObject.getString("function");
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Filled from the "param" object of a sharePage message; field names match its JSON keys.
     */
    public static class ShareInfo{
        private String title;
        private String image;
        private String url;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }
}
