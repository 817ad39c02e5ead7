/*
 * Keeps captchas and captcha codes in two separate ExpiryConcurrentHashMap instances, both built
 * with the same expiryMills. Every key is prefixed before use, with "captcha" for captchas and
 * "captcha-code" for codes by default. Store methods return false for null input without touching
 * a map. Retract reads, while remove takes the entry out and returns it. The two maps never feed
 * each other.
 */
package org.zenritec.core.captcha;

import java.util.Map;

import org.zenritec.sdk.toolkit.captcha.Captcha;
import org.zenritec.sdk.toolkit.collection.ExpiryConcurrentHashMap;

/**
 * @fileName: InMemoryCaptchaRespository.java
 * @description: 基于内存的验证码实现
 */
public class InMemoryCaptchaRespository implements CaptchaRespository {
    private static final String DEFAULT_CAPTCHA_PREFIX = "captcha";

    private static final String DEFAULT_CAPTCHA_CODE_PREFIX = "captcha-code";
    private final String captchaStoreKeyPrefix;

    private final String captchaCodeStoreKeyPrefix;

    private Map<String, Captcha> captchas;

    private Map<String, Object> captchaCodes;

    public InMemoryCaptchaRespository() {
        // The default passes 10000 as expiryMills to both maps.
        this(10000L);
    }

    public InMemoryCaptchaRespository(long expiryMills) {
        this(DEFAULT_CAPTCHA_PREFIX, DEFAULT_CAPTCHA_CODE_PREFIX, expiryMills);
    }

    public InMemoryCaptchaRespository(String captchaStoreKeyPrefix, String captchaCodeStoreKeyPrefix, long expiryMills) {
        this.captchaStoreKeyPrefix = captchaStoreKeyPrefix;
        this.captchaCodeStoreKeyPrefix = captchaCodeStoreKeyPrefix;
        // Both maps are built here once and are never replaced afterwards.
        this.captchas = new ExpiryConcurrentHashMap<>(expiryMills);
        this.captchaCodes = new ExpiryConcurrentHashMap<>(expiryMills);
    }

    @Override
    public boolean storeCaptcha(String key, Captcha captcha) {
        if (null == captcha || null == key) {
            return false;
        }
        // The key "login" becomes "captcha-login". Storing twice under one key overwrites the
        // earlier captcha.
        String _key = generateRedisKey(this.captchaStoreKeyPrefix, key);
        captchas.put(_key, captcha);
        return true;
    }

    @Override
    public boolean storeCaptchaCode(String key, Captcha captcha) {
        if (null == captcha || null == key) {
            return false;
        }
        String _key = generateRedisKey(this.captchaCodeStoreKeyPrefix, key);
        // Only the code is kept, not the captcha, so retractCaptchaCode and removeCaptchaCode
        // return the same kind of value whichever store method was used.
        captchaCodes.put(_key, captcha.getCaptchaCode());
        return true;
    }

    @Override
    public Captcha retractCaptcha(String key) {
        if (null == key) {
            return null;
        }
        String _key = generateRedisKey(this.captchaStoreKeyPrefix, key);
        // The entry stays in place, so repeated reads return it again.
        return captchas.get(_key);
    }

    @Override
    public Captcha removeCaptcha(String key) {
        if (null == key) {
            return null;
        }
        String _key = generateRedisKey(this.captchaStoreKeyPrefix, key);
        // Returns null when nothing is stored under the key.
        return captchas.remove(_key);
    }

    @Override
    public boolean storeCaptchaCode(String key, String captchaCode) {
        if (null == key || null == captchaCode) {
            return false;
        }
        String _key = generateRedisKey(this.captchaCodeStoreKeyPrefix, key);
        captchaCodes.put(_key, captchaCode);
        return true;
    }

    @Override
    public Object retractCaptchaCode(String key) {
        if (null == key) {
            return null;
        }
        String _key = generateRedisKey(this.captchaCodeStoreKeyPrefix, key);
        return captchaCodes.get(_key);
    }

    @Override
    public Object removeCaptchaCode(String key) {
        if (null == key) {
            return null;
        }
        String _key = generateRedisKey(this.captchaCodeStoreKeyPrefix, key);
        // The service's verify methods call this method, which is what makes each code usable only
        // once.
        return captchaCodes.remove(_key);
    }

    private static String generateRedisKey(String prefix, String suffix) {
        return String.format("%s-%s", prefix, suffix);
    }
}
