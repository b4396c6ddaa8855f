// Stand-in for the Slidr swipe-back library's settings (com.r0adkll.slidr.model.SlidrConfig).
package com.r0adkll.slidr.model;

public class SlidrConfig {
    final boolean edgeOnly;

    SlidrConfig(boolean edgeOnly) {
        this.edgeOnly = edgeOnly;
    }

    /**
     * Only the edge setting is kept; the Slidr builder's other options are absent.
     */
    public static class Builder {
        private boolean edgeOnly;

        public Builder edge(boolean edgeOnly) {
            this.edgeOnly = edgeOnly;
            return this;
        }

        public SlidrConfig build() {
            return new SlidrConfig(edgeOnly);
        }
    }
}
