/*
 * Stand-in for the Fabric crash-report SDK, which no reachable registry serves: nothing is sent.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /** The instance started by with(); null until then. */
    public static Fabric singleton;

    public final Kit[] kits;

    Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Only stores the instance; the real call also starts its kits.
     */
    public static Fabric with(Fabric fabric) {
        singleton = fabric;
        return fabric;
    }

    public static class Builder {

        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        /**
         * The flag is ignored, unlike the real builder.
         */
        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
