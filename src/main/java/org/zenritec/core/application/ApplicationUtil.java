/*
 * Static helpers that read service-related property keys from a Spring Environment. Each returns
 * "" for a null environment, and otherwise whatever getProperty resolves, which is null when the
 * key is absent.
 */
package org.zenritec.core.application;

import org.springframework.core.env.Environment;
import org.zenritec.commons.constants.SystemPropertiesConstants;

public abstract class ApplicationUtil {

    /**
     * A private constructor together with abstract blocks both instantiation and subclassing from
     * outside.
     */
    private ApplicationUtil() {
    }

    /**
     * Reads the same services-details key as applicationServicesDetail.
     */
    public static String applicationInfo(Environment enviroment) {
        if (null == enviroment) {
            return "";
        }
        return enviroment
                .getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_SERVICES_DETAILS);

    }

    public static String applicationServices(Environment enviroment) {
        return null == enviroment ? ""
                : enviroment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_SERVICES);
    }

    public static String applicationServicesDetail(Environment enviroment) {
        return null == enviroment ? ""
                : enviroment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_SERVICES_DETAILS);
    }

}
