/*
 * Exercises the remote-API value types: RemoteApiResult's factories and code parsing,
 * RemoteApiException's two message forms, the default transformer that turns an exception into a
 * failed result, RemoteApiService's R helper, and how RemoteApiVersionUtil chooses between method
 * and class annotations.
 */
package org.zenritec.core.web.remote;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.zenritec.commons.api.R;
import org.zenritec.core.remote.annotation.RemoteApiVersion;
import org.zenritec.core.web.remote.exception.RemoteApiException;
import org.zenritec.core.web.remote.model.DefaultRemoteApiResultTransformer;
import org.zenritec.core.web.remote.model.RemoteApiResult;

class RemoteApiValuesTest {

    @Test
    void carriesResultsAndExceptionsAsValues() {
        RemoteApiResult<String> result = RemoteApiResult.success("d", "ok", "/p", "200", 5L);
        assertThat(result.isSuccess()).isTrue();
        assertThat(result.getCodeNum()).isEqualTo(200);
        assertThat(result.getError()).isEmpty();
        assertThat(result.getTime()).isEqualTo(5L);
        // Codes are kept as strings and parsed only by getCodeNum, so a non-numeric code such as
        // 'E01' fails on that call, not when the result is built.
        assertThatThrownBy(() -> RemoteApiResult.failure("e", "m", "/p", "E01").getCodeNum())
            .isInstanceOf(NumberFormatException.class);

        assertThat(new RemoteApiException("404", "Not found").getMessage()).isEqualTo("404: Not found");
        // With a cause, the message is the bare text; without one, it is 'code: text'.
        assertThat(new RemoteApiException(new IllegalStateException(), "404", "Not found").getMessage())
            .isEqualTo("Not found");

        // The transformer sets code '500', the exception's message, the request URI and the
        // exception's class name as the error.
        RemoteApiResult<Object> failure = new DefaultRemoteApiResultTransformer()
            .exceptionToResult(new MockHttpServletRequest("GET", "/x"), new IllegalStateException("boom"));
        assertThat(failure.isSuccess()).isFalse();
        assertThat(failure.getCode()).isEqualTo("500");
        assertThat(failure.getMsg()).isEqualTo("boom");
        assertThat(failure.getPath()).isEqualTo("/x");
        assertThat(failure.getError()).isEqualTo(IllegalStateException.class.getName());

        // An anonymous subclass with an empty body is enough to call data, which takes data,
        // message, then status code.
        R<String> r = new RemoteApiService() {
        }.data("x", "m", 201);
        assertThat(r.getStatusCode()).isEqualTo(201);
        assertThat(r.getData()).isEqualTo("x");
        assertThat(r.getMsg()).isEqualTo("m");
    }

    @Test
    void takesTheMethodVersionBeforeTheClassVersion() throws Exception {
        assertThat(RemoteApiVersionUtil.getFirstValue(Versioned.class, Versioned.class.getDeclaredMethod("m")))
            .isEqualTo("2");
        assertThat(RemoteApiVersionUtil.getFirstValue(Versioned.class, Versioned.class.getDeclaredMethod("n")))
            .isEqualTo("1");
        // Neither Object nor its toString carries the annotation, so the result is an empty string
        // rather than null.
        assertThat(RemoteApiVersionUtil.getFirstValue(Object.class, Object.class.getDeclaredMethod("toString")))
            .isEmpty();
    }

    @RemoteApiVersion("1")
    static class Versioned {
        @RemoteApiVersion("2")
        void m() {
        }

        void n() {
        }
    }
}
