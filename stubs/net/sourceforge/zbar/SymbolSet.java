// Stand-in for the ZBar result set (net.sourceforge.zbar.SymbolSet).
package net.sourceforge.zbar;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps the scanner's decoded symbols in an unmodifiable list, so callers can count and iterate
 * them but not change them.
 */
public class SymbolSet implements Iterable<Symbol> {
    private final List<Symbol> symbols;

    SymbolSet(List<Symbol> symbols) {
        this.symbols = Collections.unmodifiableList(symbols);
    }

    public int size() {
        return symbols.size();
    }

    @Override
    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }
}
