// Stand-in for Play Core's deep-link service factory, which no registry here serves: it creates the service object
// from the context and flag it is given, and talks to no service.
package com.google.android.play.core.hsdp.service;

import android.content.Context;

public final class HsdpDeepLinkServiceFactory {

    public static Service _lambda$createInternal$0(Context context, boolean enabled) {
        return new Service(context, enabled);
    }

    public static final class Service {
        public final Context context;
        public final boolean enabled;

        Service(Context context, boolean enabled) {
            this.context = context;
            this.enabled = enabled;
        }
    }
}
