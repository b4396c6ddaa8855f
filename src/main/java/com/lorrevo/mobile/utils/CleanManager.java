/*
 * Collects cleanables and, when itself cleaned, cleans them newest first, skipping null entries,
 * then forgets all of them. Being an ICleanable itself, a manager can be registered inside another
 * manager.
 */
package com.lorrevo.mobile.utils;

import java.util.ArrayList;
import java.util.List;

public class CleanManager implements ICleanable {
    private List<ICleanable> cleanables = new ArrayList();

    public void register(ICleanable cleanable) {
        this.cleanables.add(cleanable);
    }

    public void unregister(ICleanable cleanable) {
        this.cleanables.remove(cleanable);
    }

    @Override
    public void clean() {
        for (int i = this.cleanables.size() - 1; i >= 0; i--) {
            ICleanable cleanable = this.cleanables.get(i);
            if (cleanable != null) {
                cleanable.clean();
            }
        }
        this.cleanables.clear();
    }
}
