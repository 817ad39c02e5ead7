package org.zenritec.example;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.zenritec.core.launcher.SpringBootApplicationLauncher;

@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringBootApplicationLauncher.run("example", ExampleApplication.class, args);
    }
}
