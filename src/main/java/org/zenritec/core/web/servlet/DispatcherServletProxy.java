/*
 * Exposes DispatcherServlet's protected processRequest as a public method, so other code holding
 * this servlet can push a request and response through the full framework dispatch path.
 */
package org.zenritec.core.web.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * @ClassName DispatcherServletProxy
 * @Desc 供外部继承的分发器代理
 */
public class DispatcherServletProxy extends DispatcherServlet {

    private static final long serialVersionUID = -1679573285930548940L;

    public DispatcherServletProxy() {
        super();
    }

    public DispatcherServletProxy(WebApplicationContext webApplicationContext) {
        super(webApplicationContext);
    }

    /** 公开原方法 */
    public void doProcessRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Delegates to FrameworkServlet.processRequest, which sets up the request-scoped context
        // and then runs doService.
        super.processRequest(request, response);
    }

}
