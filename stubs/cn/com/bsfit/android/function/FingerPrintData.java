// Stand-in for the BangSun device-fingerprint SDK's result (cn.com.bsfit.android.function.FingerPrintData).
package cn.com.bsfit.android.function;

public class FingerPrintData {
    private final String fingerPrint;

    public FingerPrintData(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    @Override
    public String toString() {
        return fingerPrint;
    }
}
