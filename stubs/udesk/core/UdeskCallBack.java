// Stand-in for the Udesk customer-service SDK's request callback (udesk.core.UdeskCallBack).
package udesk.core;

public interface UdeskCallBack {
    void onSuccess(String message);

    void onFail(String message);
}
