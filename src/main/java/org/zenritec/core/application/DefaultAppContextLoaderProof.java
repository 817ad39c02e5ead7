package org.zenritec.core.application;

public class DefaultAppContextLoaderProof extends AppContextLoaderProof<AppContext, AppContextLoader> {

    /**
     * Package-private, so only classes in this package can create a proof.
     */
    DefaultAppContextLoaderProof(AppContextLoader appContextLoader, AppContext appContext) {
        super(appContextLoader, appContext);
    }

}
