/*
 * Pins the exception message format, code first and then text, including the trailing space.
 */
package org.zenritec.core.exception;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class ErrorCodeRuntimeExceptionTest {

    @Test
    void messageNamesCodeAndText() {
        assertThat(new ErrorCodeRuntimeException(404, "x")).hasMessage("errCode: 404, errMsg: x ");
    }
}
