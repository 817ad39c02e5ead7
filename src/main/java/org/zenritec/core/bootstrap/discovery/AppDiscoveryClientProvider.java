/*
 * Gives static access to the discovery client bean. discoveryClient() delegates to a private
 * singleton subclass, which looks up the bean named discoveryClient in the context held by
 * SpringContextHolder.
 */
package org.zenritec.core.bootstrap.discovery;

import org.zenritec.core.support.SpringContextHolder;

public abstract class AppDiscoveryClientProvider implements DiscoveryClientProvider<AppDiscoveryClient> {

    protected AppDiscoveryClientProvider() {
    }

    public static AppDiscoveryClient discoveryClient() {
        return AppDiscoveryClientProvider.DefaultAppDiscoveryClientProvider.INSTANCE.getDiscoveryClient();
    }

    private static class DefaultAppDiscoveryClientProvider extends AppDiscoveryClientProvider {
        private static final AppDiscoveryClientProvider.DefaultAppDiscoveryClientProvider INSTANCE = new AppDiscoveryClientProvider.DefaultAppDiscoveryClientProvider();

        @Override
        public AppDiscoveryClient getDiscoveryClient() {
            // Nothing is cached, so every call repeats the lookup. Spring's getBean throws if no
            // bean with this name and type exists.
            return SpringContextHolder.getApplicationContext().getBean("discoveryClient", AppDiscoveryClient.class);
        }
    }
}
