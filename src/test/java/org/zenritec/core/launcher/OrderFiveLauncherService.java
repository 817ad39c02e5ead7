/*
 * Same recording launcher service as the order-one service, but ordered 5, so its entry must come
 * after that one's.
 */
package org.zenritec.core.launcher;

public class OrderFiveLauncherService extends OrderOneLauncherService {

    @Override
    public int getOrder() {
        return 5;
    }
}
