// Stand-in for the ZBar decoded symbol (net.sourceforge.zbar.Symbol).
package net.sourceforge.zbar;

public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
