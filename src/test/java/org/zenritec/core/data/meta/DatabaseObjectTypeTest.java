/*
 * Checks that a database object type's id is its constant's own name, while its name is a separate
 * display label.
 */
package org.zenritec.core.data.meta;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class DatabaseObjectTypeTest {

    @Test
    void idIsTheConstantAndNameIsTheLabel() {
        assertThat(DatabaseObjectType.foreignKey.getId()).isEqualTo("foreignKey");
        assertThat(DatabaseObjectType.foreignKey.getName()).isEqualTo("外键");
    }
}
