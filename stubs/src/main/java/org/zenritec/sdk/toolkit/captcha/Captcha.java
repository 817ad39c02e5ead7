// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.captcha;

public interface Captcha<T> {

    T getCaptchaCode();
}
