/*
 * Tests how the resource loader picks a resource type from the location. A "classpath:" prefix
 * gives a class path resource, a plain path gives a context resource resolved on the class path,
 * and a file URI gives a URL resource. It also tests saving a resource to a file, with start, data
 * and end callbacks and a running total of bytes saved.
 */
package org.zenritec.core.io;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultIOResourceLoaderTest {

    /**
     * JUnit creates this directory for each test and deletes it afterwards.
     */
    @TempDir
    Path tempDir;

    @Test
    void loadsClasspathContextAndUrlResources() throws Exception {
        DefaultIOResourceLoader loader = new DefaultIOResourceLoader();
        // Relies on io/data.txt and io/other.txt being on the test class path; data.txt holds
        // "hello io\n".
        IOResource classpath = loader.getResource("classpath:io/data.txt");
        assertThat(classpath).isInstanceOf(ClassPathIOResource.class);
        assertThat(classpath.exists()).isTrue();
        assertThat(classpath.getDescription()).isEqualTo("class path resource [io/data.txt]");
        // Without a class loader argument none is kept, so getClassLoader gives null; the last
        // lines show a given loader is returned as is.
        assertThat(loader.getClassLoader()).isNull();
        // A missing class path file still yields a resource object, which reports that it does not
        // exist.
        assertThat(loader.getResource("classpath:io/none.txt").exists()).isFalse();

        IOResource context = loader.getResource("/io/data.txt");
        assertThat(context).isInstanceOf(ContextIOResource.class);
        // The leading slash is dropped from the path kept within the context.
        assertThat(((ContextIOResource) context).getPathWithinContext()).isEqualTo("io/data.txt");
        IOResource relative = context.createRelative("other.txt");
        // Relative names resolve against the parent folder io/, and the result describes itself as
        // a class path resource.
        assertThat(relative.getDescription()).isEqualTo("class path resource [io/other.txt]");
        assertThat(relative.exists()).isTrue();

        File file = Files.write(tempDir.resolve("u.txt"), new byte[] {1}).toFile();
        IOResource url = loader.getResource(file.toURI().toString());
        assertThat(url).isInstanceOf(UrlIOResource.class);
        assertThat(url.exists()).isTrue();
        // A file URL resource refuses to create a relative resource, throwing
        // FileNotFoundException with the URL in the message.
        assertThatThrownBy(() -> url.createRelative("x")).isInstanceOf(FileNotFoundException.class)
            .hasMessageStartingWith("Cannot create a relative resource for URL [file:");

        ClassLoader cl = getClass().getClassLoader();
        assertThat(new DefaultIOResourceLoader(cl).getClassLoader()).isSameAs(cl);
    }

    @Test
    void savesToFileWithProgressEvents() throws Exception {
        AbstractIOResource resource = (AbstractIOResource) new DefaultIOResourceLoader().getResource("classpath:io/data.txt");
        List<String> events = new ArrayList<>();
        File target = tempDir.resolve("saved.txt").toFile();
        resource.saveToFile(target, new IOResourceHandleListener<AbstractIOResource>() {
            @Override
            public void startEvent(AbstractIOResource r, File f) {
                events.add("start");
            }

            @Override
            public void handleDataEvent(AbstractIOResource r, File f) {
                events.add("data");
            }

            @Override
            public void endEvent(AbstractIOResource r, File f) {
                events.add("end");
            }
        });
        // Nine bytes: "hello io" is eight characters, plus the newline.
        assertThat(Files.readAllBytes(target.toPath())).isEqualTo("hello io\n".getBytes("UTF-8"));
        assertThat(resource.getSaveSize()).isEqualTo(9);
        // Exactly one data event is expected for this 9-byte file, between start and end.
        assertThat(events).containsExactly("start", "data", "end");

        resource.saveToFile(tempDir.resolve("again.txt").toFile());
        // The save size accumulates across saves: 9 plus 9 gives 18, rather than being reset on
        // each call.
        assertThat(resource.getSaveSize()).isEqualTo(18);
    }
}
