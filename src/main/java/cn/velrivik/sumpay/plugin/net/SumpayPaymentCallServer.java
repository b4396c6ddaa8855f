/*
 * Posts a param object as a UTF-8 form to the payment server and returns the response body as a
 * string. Field names come from the param's getFieldsName, and each value is read through
 * invokeMethod; null or empty values are left out. A connect timeout returns the TIMEOUT_MARKER
 * constant, which the post task matches to report a timeout, while a 404 or another IO failure
 * gives null. Both clients set the same connect and read timeout.
 */
package cn.velrivik.sumpay.plugin.net;

import android.content.Context;

import cn.velrivik.sumpay.plugin.config.Config;
import cn.velrivik.sumpay.plugin.data.param.SumpayPaymentBaseParam;
import cn.velrivik.sumpay.plugin.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class SumpayPaymentCallServer {

	/**
	 * Returned as this same object on connect timeout; SumpayPaymentPostAsynTask compares by
	 * reference, so an equal but separate string would not match.
	 */
	public static final String TIMEOUT_MARKER = "timeoutException";

	/**
	 * Used for both the connect and the socket read timeout: 30 * 1000 = 30000 ms.
	 */
	private int timeoutMillis = 30 * 1000;

	private HttpClient createClient() {
		HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
		httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, timeoutMillis);
		httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, timeoutMillis);
		return httpClient;
	}

	/**
	 * Same timeouts, but this client checks the server's certificate chain through
	 * SumpayPaymentHttpsClient.
	 */
	private DefaultHttpClient createHttpsClient(Context ctx) {
		DefaultHttpClient httpClient = new SumpayPaymentHttpsClient(ctx);
		httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, timeoutMillis);
		httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, timeoutMillis);
		return httpClient;
	}

	private String postForm(String url, SumpayPaymentBaseParam param) {
		Log.info("http is : " + url);
		HttpPost post = new HttpPost(url);
		String result = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String[] names = param.getFieldsName();
			for (int i = 0; i < names.length; i++) {

				Object val = param.invokeMethod(param, names[i], null);
				// Values whose string form is empty are skipped, so the server never receives
				// empty fields.
				if (val != null && !"".equals(val.toString())) {
					Log.info("param is : " + names[i] + " = " + param.invokeMethod(param, names[i], null));
					if (val != null && !"".equals(val)) {
						params.add(new BasicNameValuePair(names[i], val.toString()));
					}
				}
			}
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpClient httpClient = createClient();
			Log.info("post:" + post.getRequestLine().toString());

			prepareRequest(post);

			HttpResponse response = httpClient.execute(post);

			Log.info("response_code:" + response.getStatusLine().getStatusCode());

			// A 404 leaves result null; any other status has its body read as UTF-8.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				Log.info("" + response.getStatusLine().getStatusCode());
			} else {
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			}

		} catch (ConnectTimeoutException e) {

			Log.error("ConnectTimeoutException catched");
			return TIMEOUT_MARKER;

		} catch (IOException e) {
			e.printStackTrace();
			Log.error("CallServer | " + e.getMessage());
			return null;
		} finally {
			// Runs even after the early returns, releasing the request's connection.
			post.abort();
		}

		Log.info("请求服务器返回数据 : " + result);
		return result;
	}

	private String postFormHttps(String url, SumpayPaymentBaseParam param, Context ctx) {
		Log.info("https url is : " + url);
		HttpPost post = new HttpPost(url);

		String result = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String[] names = param.getFieldsName();

			for (int i = 0; i < names.length; i++) {
				// Unlike postForm, this checks names for null or empty before reading their
				// values.
				if (names[i] != null && !"".equals(names[i])) {
					Log.info("param is : " + names[i] + " = " + param.invokeMethod(param, names[i], null));
					Object value = param.invokeMethod(param, names[i], null);
					if (value != null && !"".equals(value)) {
						params.add(new BasicNameValuePair(names[i], value.toString()));
					}
				}
			}

			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			prepareRequest(post);

			HttpResponse response = createHttpsClient(ctx).execute(post);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				Log.info("" + response.getStatusLine().getStatusCode());
			} else {
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			}
		} catch (ConnectTimeoutException e) {

			Log.error("ConnectTimeoutException catched");

			return TIMEOUT_MARKER;
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		} finally {
			post.abort();
		}

		Log.info("https请求服务器返回数据 : " + result);
		return result;
	}

	/**
	 * Blocking call; SumpayPaymentPostAsynTask runs it on its background thread.
	 */
	public String send(SumpayPaymentBaseParam param) {
		return postForm(getServerUrl(), param);
	}

	public String sendHttps(SumpayPaymentBaseParam param, Context ctx) {
		return postFormHttps(getHttpsServerUrl(), param, ctx);
	}

	private void prepareRequest(HttpPost post) {
	}

	/**
	 * A URL from Config takes precedence; otherwise the test flag picks one of two fixed
	 * endpoints.
	 */
	private String getServerUrl() {
		if (Config.getInstance().getServerUrl() != null) return Config.getInstance().getServerUrl();
		if(Config.getInstance().isTest()){
			return "https://api.payment.example/api.htm";
		}
		return "https://203.0.113.74:8007/payapi/api.htm";
	}

	private String getHttpsServerUrl() {
		return "";
	}

}
