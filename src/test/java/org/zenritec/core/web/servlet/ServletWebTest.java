/*
 * Checks that ServletMultipartConfigInfo builds a servlet MultipartConfigElement from its
 * settings, and that DispatcherServletProxy, built on an annotation-configured web context, sends
 * a request to a controller.
 */
package org.zenritec.core.web.servlet;

import static org.assertj.core.api.Assertions.assertThat;

import javax.servlet.MultipartConfigElement;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.util.unit.DataSize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

class ServletWebTest {

    @Test
    void buildsTheMultipartConfigFromTheSettings() {
        MultipartConfigElement config = new ServletMultipartConfigInfo().createMultipartConfig();
        // The defaults are 1 MiB (1048576 bytes) per file, 10 MiB per request and a zero size
        // threshold.
        assertThat(config.getMaxFileSize()).isEqualTo(1048576L);
        assertThat(config.getMaxRequestSize()).isEqualTo(10485760L);
        assertThat(config.getFileSizeThreshold()).isZero();
        // setMaxFileSize returns the info itself so calls can chain; DataSize's one kilobyte is
        // 1024 bytes.
        assertThat(new ServletMultipartConfigInfo().setMaxFileSize(DataSize.ofKilobytes(1)).createMultipartConfig()
            .getMaxFileSize()).isEqualTo(1024L);
    }

    @Test
    void dispatcherServletProxyProcessesARequest() throws Exception {
        AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
        context.register(Mvc.class);
        context.setServletContext(new MockServletContext());
        // The test registers the context and gives it a mock servlet context but never refreshes
        // it. The proxy must make it usable, since doProcessRequest is called directly with mock
        // objects and no servlet container.
        DispatcherServletProxy proxy = new DispatcherServletProxy(context);
        proxy.init(new MockServletConfig());
        MockHttpServletResponse response = new MockHttpServletResponse();
        proxy.doProcessRequest(new MockHttpServletRequest("GET", "/ping"), response);
        assertThat(response.getContentAsString()).isEqualTo("pong");
        context.close();
    }

    @Configuration
    @EnableWebMvc
    @Import(Ping.class)
    static class Mvc {
    }

    @RestController
    static class Ping {
        @GetMapping("/ping")
        public String ping() {
            return "pong";
        }
    }
}
