/*
 * Deprecated router that reuses the list-based routing of AbstractAppRouter unchanged, adds the
 * ReactiveAppRouter2 contract and passes every constructor argument to its parent.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import org.zenritec.core.application.AppContext;
import org.zenritec.core.bootstrap.breaker.routing.service.AppRoutingService;

@Deprecated
public abstract class AbstractReactiveAppRouter2<T> extends AbstractAppRouter<T> implements ReactiveAppRouter2<T> {

    public AbstractReactiveAppRouter2(AppRoutingService routingService,
                                      ApplicationRouting routingConfig,
                                      AppContext appContext) {
        super(routingService, routingConfig, appContext);
    }
}
