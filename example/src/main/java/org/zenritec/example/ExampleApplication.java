/*
 * Starts the application under the name "example" through the library's launcher. It also installs
 * a primary RemoteApiResponseFilter that copies each result's code into an X-Result-Code header.
 */
package org.zenritec.example;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.zenritec.core.launcher.SpringBootApplicationLauncher;
import org.zenritec.core.web.remote.RemoteApiResponseFilter;

@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringBootApplicationLauncher.run("example", ExampleApplication.class, args);
    }

    /**
     * Shows the result code of every wrapped remote API result as a response header.
     */
    @Bean
    @Primary
    public RemoteApiResponseFilter exampleResponseFilter() {
        // r is the result and h sets a header; returning r unchanged leaves the body as it was,
        // and @Primary makes this filter win over any other RemoteApiResponseFilter bean.
        return (r, h) -> {
            h.accept("X-Result-Code", r.getCode());
            return r;
        };
    }
}
