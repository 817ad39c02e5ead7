/*
 * Checks that the parser handler picks a format from the extension argument and flattens nested
 * YAML or JSON into dotted keys with indexed list entries, in their original order. Properties and
 * XML give string values, an unknown extension gives null, and every data id given must carry one
 * of the listed extensions.
 */
package org.zenritec.core.bootstrap.config.client;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.entry;

import org.junit.jupiter.api.Test;

class PropertySourceFileParserHandlerTest {

    private final PropertySourceFileParserHandler handler = PropertySourceFileParserHandler.getInstance();

    @Test
    void parsesTextByItsExtension() throws Exception {
        // Nested map a becomes a.b and list c becomes c[0] and c[1], while YAML keeps 1 as a
        // number rather than a string.
        assertThat(handler.parseData("a:\n  b: 1\n  c: [x, y]\n", "yaml"))
            .containsExactly(entry("a.b", 1), entry("a.c[0]", "x"), entry("a.c[1]", "y"));
        assertThat(handler.parseData("a.b=1\nz=2", "properties")).containsOnly(entry("a.b", "1"), entry("z", "2"));
        assertThat(handler.parseData("{\"a\":{\"b\":1},\"l\":[1,2]}", "json"))
            .containsExactly(entry("a.b", 1), entry("l[0]", 1), entry("l[1]", 2));
        assertThat(handler.parseData("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
            + "<properties><entry key=\"a.b\">1</entry></properties>", "xml")).containsOnly(entry("a.b", "1"));
        // An unsupported extension yields null, not an empty map.
        assertThat(handler.parseData("hello", "text")).isNull();
    }

    @Test
    void dataIdsNeedAKnownExtension() {
        assertThat(handler.checkDataId("app.yaml", "x.json")).isTrue();
        // The exception message quotes every id passed, not only the one that fails the check.
        assertThatThrownBy(() -> handler.checkDataId("app.", ".yaml", "a.txt"))
            .isInstanceOf(IllegalStateException.class)
            .hasMessage("[app.,.yaml,a.txt] must contain file extension with properties|yaml|yml|xml|json");
    }
}
