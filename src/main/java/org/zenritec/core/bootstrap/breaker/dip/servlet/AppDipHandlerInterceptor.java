/*
 * Spring MVC interceptor that hands each incoming request to the servlet dip service before the
 * handler runs. Requests whose URI starts with the management prefix from AppInstanceOps skip this
 * step, and no request is ever blocked.
 */
package org.zenritec.core.bootstrap.breaker.dip.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.web.servlet.HandlerInterceptor;
import org.zenritec.core.application.AppInstanceOps;

public class AppDipHandlerInterceptor implements HandlerInterceptor {

    private Logger log = LoggerFactory.getLogger(getClass());

    private ServletAppDipService appDipService;
    private AppInstanceOps appInstanceOps;

    public AppDipHandlerInterceptor(ServletAppDipService appDipService, AppInstanceOps appInstanceOps) {
        this.appDipService = appDipService;
        this.appInstanceOps = appInstanceOps;
    }

    /**
     * Always returns true, so the handler chain continues whether or not injection worked; an
     * exception from the prefix lookup or from inject is caught and only logged.
     */
    @Override
    public boolean preHandle(@NonNull HttpServletRequest request,
                             @NonNull HttpServletResponse response, @NonNull Object handler) throws Exception {
        try {
            //放开对管理工具的限制
            if (!request.getRequestURI().startsWith(appInstanceOps.getManagementPrefix())) {
                // 注入
                appDipService.inject(request);
            }
        } catch (Exception e) {
            //只记录错误，不影响对外功能
            log.error("inject failed", e);
        }

        return true;
    }

}
