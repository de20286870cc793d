// Stand-in for DBFlow's FlowConfig and its Builder (obfuscated config.d and config.d.a_2; DBFlow is
// not served): the context and the database holders FlowManager starts with.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The context the databases open in and the holder classes that declare them.
 */
public final class d {
    final Context context;
    final List<Class<? extends DatabaseHolder>> holders;

    private d(Context context, List<Class<? extends DatabaseHolder>> holders) {
        this.context = context;
        this.holders = holders;
    }

    /**
     * Builds a FlowConfig.
     */
    public static final class a_2 {
        private final Context context;
        private final List<Class<? extends DatabaseHolder>> holders = new ArrayList<>();

        public a_2(Context context) {
            this.context = context;
        }

        /**
         * Adds a generated holder class.
         */
        public a_2 a(Class<? extends DatabaseHolder> holder) {
            holders.add(holder);
            return this;
        }

        public d a() {
            return new d(context, new ArrayList<>(holders));
        }
    }
}
