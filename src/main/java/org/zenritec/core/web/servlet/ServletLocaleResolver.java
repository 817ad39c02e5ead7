/*
 * Resolves and stores the request locale with a fixed priority chain. The resulting locale is
 * written into the request, the session, each extra attribute name and LocaleContextHolder on
 * every resolve. Because the session copy is written every time, later requests in the same
 * session stop at the session step. After that, only a request parameter or setLocale changes the
 * choice; the cookie and Accept-Language no longer do. The supported-locale list filters both the
 * parameter and the header steps, and an empty list accepts any locale. CookieGenerator supplies
 * the cookie name and the add and remove operations used by setLocaleContext.
 */
package org.zenritec.core.web.servlet;

import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.Nonnull;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.i18n.SimpleLocaleContext;
import org.springframework.lang.Nullable;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.util.CookieGenerator;
import org.springframework.web.util.WebUtils;
import org.zenritec.commons.constants.Constants;
import org.zenritec.commons.util.lang.Strings;
import org.zenritec.sdk.toolkit.util.AssertUtil;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.ArrayUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * The locale is resolved in this order: parameter, session, cookie, Accept-Language,
 * then the default. Whatever is chosen is written to the request, the session, every extra
 * attribute name and LocaleContextHolder. CookieGenerator supplies the cookie writing.
 */
public class ServletLocaleResolver extends CookieGenerator implements LocaleResolver {
    /**
     * No setter exists, so toLocaleValue writes language tags such as "zh-CN" rather than "zh_CN".
     */
    private boolean languageTagCompliant = true;
    /**
     * When true, an unparsable or unsupported parameter, or an unparsable cookie, is skipped and
     * the next source is tried. When false, an unsupported parameter locale is still returned, and
     * parse failures are thrown.
     */
    private boolean ignoreInvalidLocale = true;
    @Nullable
    private Locale defaultLocale = Constants.Zodiac.DEFAULT_LOCALE;
    @Nullable
    private TimeZone defaultTimeZone = Constants.Zodiac.DEFAULT_TIME_ZONE;
    /**
     * One name serves as the query parameter name, the session key and the request attribute key.
     */
    private String localeAttributeName = DEFAULT_LOCALE_ATTRIBUTE_NAME;
    /**
     * Filled from localeAttributeName when the object is created. A later setLocaleAttributeName
     * does not change this list, so the default name keeps being written as well.
     */
    private List<String> localeAdditionalAttributeNames = CollUtil.list(localeAttributeName);
    private String timeZoneAttributeName = DEFAULT_TIME_ZONE_SESSION_ATTRIBUTE_NAME;
    @Nullable
    private String[] httpMethods;
    /**
     * A copy of the shared constant list, so setSupportedLocales refills this resolver's own list.
     */
    private final List<Locale> supportedLocales = CollUtil.list(Constants.Zodiac.DEFAULT_SUPPORTED_LOCALES);
    private MessageSource messageSource;
    /**
     * With LocaleResolver's simple name, these evaluate to "LocaleResolver.LOCALE" and
     * "LocaleResolver.TIME_ZONE".
     */
    public final static String DEFAULT_LOCALE_ATTRIBUTE_NAME = String
        .format("%s.LOCALE", LocaleResolver.class.getSimpleName());
    public final static String DEFAULT_TIME_ZONE_SESSION_ATTRIBUTE_NAME = String
        .format("%s.TIME_ZONE", LocaleResolver.class.getSimpleName());
    public final static String DEFAULT_COOKIE_NAME = DEFAULT_LOCALE_ATTRIBUTE_NAME;

    /**
     * Uses getClass(), so a subclass logs under its own class name.
     */
    protected Logger log = LoggerFactory.getLogger(getClass());

    /**
     * The cookie name starts out equal to the default attribute name, but changing the attribute
     * name later does not rename the cookie.
     */
    public ServletLocaleResolver() {
        this.setCookieName(DEFAULT_COOKIE_NAME);
    }

    public ServletLocaleResolver(@Nonnull MessageSource messageSource) {
        this();
        this.messageSource = messageSource;
    }

    public ServletLocaleResolver setIgnoreInvalidLocale(boolean ignoreInvalidLocale) {
        this.ignoreInvalidLocale = ignoreInvalidLocale;
        return this;
    }

    public ServletLocaleResolver setDefaultLocale(@Nullable Locale defaultLocale) {
        this.defaultLocale = defaultLocale;
        return this;
    }

    public boolean isLanguageTagCompliant() {
        return this.languageTagCompliant;
    }

    public boolean isIgnoreInvalidLocale() {
        return this.ignoreInvalidLocale;
    }

    public List<Locale> getSupportedLocales() {
        return this.supportedLocales;
    }

    @Nullable
    protected Locale getDefaultLocale() {
        return this.defaultLocale;
    }

    public final MessageSource getMessageSource() {
        return this.messageSource;
    }

    public ServletLocaleResolver setDefaultTimeZone(@Nullable TimeZone defaultTimeZone) {
        this.defaultTimeZone = defaultTimeZone;
        return this;
    }

    @Nullable
    protected TimeZone getDefaultTimeZone() {
        return this.defaultTimeZone;
    }

    public ServletLocaleResolver setLocaleAttributeName(String localeAttributeName) {
        this.localeAttributeName = localeAttributeName;
        return this;
    }

    /**
     * Appends to the existing names rather than replacing them, so duplicates are written twice.
     * An empty argument leaves the list unchanged.
     */
    public ServletLocaleResolver setLocaleAdditionalAttributeNames(List<String> localeAdditionalAttributeNames) {
        if (CollUtil.isEmptyColl(localeAdditionalAttributeNames)) {
            return this;
        }
        this.localeAdditionalAttributeNames.addAll(localeAdditionalAttributeNames);
        return this;
    }

    public ServletLocaleResolver setTimeZoneAttributeName(String timeZoneAttributeName) {
        this.timeZoneAttributeName = timeZoneAttributeName;
        return this;
    }

    public ServletLocaleResolver setHttpMethods(@Nullable String... httpMethods) {
        this.httpMethods = httpMethods;
        return this;
    }

    @Nullable
    public String[] getHttpMethods() {
        return this.httpMethods;
    }

    /**
     * Replaces the whole list. Passing an empty list removes all filtering in the parameter and
     * header steps.
     */
    public ServletLocaleResolver setSupportedLocales(List<Locale> supportedLocales) {
        this.supportedLocales.clear();
        this.supportedLocales.addAll(supportedLocales);
        return this;
    }

    /**
     * 获取解析后应该使用的语言. 该方法按照以下优先级检索:
     * <ol>
     * <li><b>parameter</b> - config.localeAttributeName</li>
     * <li><b>session</b> - config.localeAttributeName</li>
     * <li><b>coockie</b> - config.localeAttributeName</li>
     * <li><b>http head</b> - Accept-Language</li>
     * <li><b>default</b> - config.defaultLocale</li>
     * </ol>
     * 所获取的 locale 应解释为基于原始请求并适应于该请求的语言环境。
     */
    @Override
    public Locale resolveLocale(HttpServletRequest request) {
        // Each branch stores its result, so the session holds the locale for the next request, and
        // the session step answers from then on unless a parameter overrides it.
        Locale locale = this.resolveParameterLocale(request);
        if (null != locale) {
            // 停留在 session 中
            this.storeLocaleAndTimeZone(request, locale, null);
            return locale;
        }

        locale = this.resolveSessionLocale(request);
        if (null != locale) {
            this.storeLocaleAndTimeZone(request, locale, null);
            return locale;
        }

        // The cookie is parsed once per request into the request attribute under localeAttributeName.
        locale = this.resolveCoockieLocale(request);
        if (null != locale) {
            this.storeLocaleAndTimeZone(request, locale, null);
            return locale;
        }

        locale = this.resolveHeaderLocale(request);
        if (null != locale) {
            this.storeLocaleAndTimeZone(request, locale, null);
            return locale;
        }

        // defaultLocale may be null here; storeLocaleAndTimeZone then reads it again through
        // getDefaultLocale.
        locale = defaultLocale;
        this.storeLocaleAndTimeZone(request, locale, null);
        return locale;
    }

    @Override
    public void setLocale(HttpServletRequest request, HttpServletResponse response, Locale locale) {
        // A null locale becomes a null context, which removes the cookie instead of writing one.
        this.setLocaleContext(request, response, locale != null ? new SimpleLocaleContext(locale) : null);
    }

    public void setLocaleContext(HttpServletRequest request, @Nullable HttpServletResponse response,
            @Nullable LocaleContext localeContext) {
        AssertUtil.notNull(request, "HttpServletRequest is required for CookieLocaleResolver");
        Locale locale = null;
        TimeZone timeZone = null;
        if (localeContext != null) {
            locale = localeContext.getLocale();
            // The cookie holds the locale as a tag, for example "zh-CN", or "-" when the context
            // carries no locale. A "/zone" suffix is added only when timeZone is set, and it is
            // null at this point.
            this.addCookie(response,
                    (locale != null ? this.toLocaleValue(locale) : "-")
                            + (timeZone != null ? "/" + timeZone.getID() : ""));
        } else {
            this.removeCookie(response);
        }
        // Request and session are updated even when the cookie is removed; a null locale is stored
        // as the default.
        this.storeLocaleAndTimeZone(request, locale, timeZone);
    }

    protected Locale resolveSessionLocale(HttpServletRequest request) {
        // WebUtils.getSessionAttribute does not create a session and returns null when none
        // exists.
        return (Locale) WebUtils.getSessionAttribute(request, this.localeAttributeName);
    }

    protected Locale resolveCoockieLocale(HttpServletRequest request) {
        // Cookie parsing is done at most once per request; the result is then read back from the
        // request attribute.
        parseLocaleCookieIfNecessary(request);
        return (Locale) request.getAttribute(this.localeAttributeName);
    }

    protected Locale resolveParameterLocale(HttpServletRequest request) {
        // The query parameter shares the attribute's name, for example
        // ?LocaleResolver.LOCALE=en-US.
        String localeName = StrUtil.trimToNull(request.getParameter(this.localeAttributeName));
        if (null == localeName) {
            return null;
        }
        // When httpMethods is set, a parameter sent with any other method is ignored rather than
        // rejected.
        if (!this.checkHttpMethod(request.getMethod())) {
            return null;
        }

        try {
            Locale locale = this.parseLocaleValue(localeName);
            List<Locale> supportedLocales = this.getSupportedLocales();
            // With supported [zh_CN, en], "en" is returned directly, while "fr" reaches the
            // ignoreInvalidLocale check below.
            if (supportedLocales.isEmpty() || supportedLocales.contains(locale)) {
                return locale;
            }
            if (!this.isIgnoreInvalidLocale()) {
                return locale;
            } else {
                log.debug("Ignoring invalid locale value [{}]: {}", localeName);
                return null;
            }
        } catch (IllegalArgumentException ex) {
            if (this.isIgnoreInvalidLocale()) {
                log.debug("Ignoring invalid locale value [{}]: {}", localeName, ex.getMessage());
                return null;
            } else {
                throw ex;
            }
        }
    }

    protected Locale resolveHeaderLocale(HttpServletRequest request) {
        // Without an Accept-Language header this step is skipped, so the servlet container's own
        // fallback locale is never used here.
        String acceptLanguage = StrUtil.trimToNull(request.getHeader("Accept-Language"));
        if (null == acceptLanguage) {
            return null;
        }
        Locale requestLocale = request.getLocale();
        List<Locale> supportedLocales = this.getSupportedLocales();
        // With supported [zh_CN, en] and Accept-Language "en-GB,fr", en_GB is not listed, so
        // findSupportedLocale returns the language-only candidate en. If nothing matches, the
        // unsupported requestLocale is returned anyway.
        if (!supportedLocales.isEmpty() && !supportedLocales.contains(requestLocale)) {
            Locale supportedLocale = this.findSupportedLocale(request, supportedLocales);
            if (null != supportedLocale) {
                return supportedLocale;
            } else {
                return requestLocale;
            }
        } else {
            return requestLocale;
        }
    }

    @Nullable
    protected Locale parseLocaleValue(String localeValue) {
        // Callers treat an IllegalArgumentException from this call as an invalid value.
        return Strings.parseLocale(localeValue);
    }

    /**
     * 将指定的 locale 转化为 locale 代表的字符串
     * 参考 {@link #parseLocaleValue(String)}
     */
    protected String toLocaleValue(Locale locale) {
        // For Locale("zh", "CN") this gives "zh-CN" in tag form, or "zh_CN" from toString.
        return isLanguageTagCompliant() ? locale.toLanguageTag() : locale.toString();
    }

    private void parseLocaleCookieIfNecessary(HttpServletRequest request) {
        // The null check is the once-per-request guard. Setting a request attribute to null
        // removes it, so a cookie that yields no locale is parsed again on the next call.
        if (null == request.getAttribute(this.localeAttributeName)) {
            Locale locale = null;
            TimeZone timeZone = null;
            String cookieName = StrUtil.trimToNull(this.getCookieName());
            if (cookieName != null) {
                Cookie cookie = WebUtils.getCookie(request, cookieName);
                if (cookie != null) {
                    String value = cookie.getValue();
                    String localePart = value;
                    String timeZonePart = null;
                    // "/" is searched before a space. For "zh-CN/Asia/Shanghai" the first "/" is
                    // at index 5, giving the locale "zh-CN" and the time zone "Asia/Shanghai".
                    int separatorIndex = localePart.indexOf("/");
                    if (separatorIndex == -1) {
                        separatorIndex = localePart.indexOf(" ");
                    }
                    if (separatorIndex >= 0) {
                        localePart = value.substring(0, separatorIndex);
                        timeZonePart = value.substring(separatorIndex + 1);
                    }
                    try {
                        // A locale part of "-" stands for no locale and is not parsed.
                        locale = StrUtil.notEqualsCharSeq("-", localePart) ? this.parseLocaleValue(localePart) : null;
                        if (timeZonePart != null) {
                            timeZone = Strings.parseTimeZoneString(timeZonePart);
                        }
                    } catch (IllegalArgumentException ex) {
                        String cookieDescription = String.format(
                                "Invalid locale cookie '%s': [%s] due to: %s",
                                cookieName, value, ex.getMessage());
                        // In strict mode a bad cookie fails the request with IllegalStateException
                        // wrapping the parse error.
                        if (!this.isIgnoreInvalidLocale()) {
                            throw new IllegalStateException(String.format("Encountered %s", cookieDescription), ex);
                        }
                        // The ignored cookie is logged only when the request also carries a
                        // servlet error exception attribute.
                        if (request.getAttribute("javax.servlet.error.exception") != null && log.isDebugEnabled()) {
                            log.debug("Ignoring {}", cookieDescription);
                        }
                    }

                    if (log.isTraceEnabled()) {
                        log.trace("Parsed cookie value [{}] into locale '{}' {}", cookie.getValue(), locale,
                                timeZone != null ? " and time zone '" + timeZone.getID() + "'" : "");
                    }
                }
            }

            request.setAttribute(this.localeAttributeName, locale);
            request.setAttribute(this.timeZoneAttributeName, timeZone);
        }
    }

    @Nullable
    private Locale findSupportedLocale(HttpServletRequest request, List<Locale> supportedLocales) {
        // The servlet container orders these by Accept-Language preference.
        Enumeration<Locale> requestLocales = request.getLocales();
        Locale languageMatch = null;
        while (requestLocales.hasMoreElements()) {
            Locale locale = requestLocales.nextElement();
            if (supportedLocales.contains(locale)) {
                // An exact supported match wins unless an earlier language-only match exists with
                // a different language, in which case that earlier match is kept.
                if (languageMatch == null || languageMatch.getLanguage().equals(locale.getLanguage())) {
                    return locale;
                }
            }
            // Records the first supported locale without a country whose language matches, as a
            // fallback.
            if (languageMatch == null) {
                for (Locale candidate : supportedLocales) {
                    if (StrUtil.isEmpty(candidate.getCountry()) && candidate.getLanguage().equals(locale.getLanguage())) {
                        languageMatch = candidate;
                        break;
                    }
                }
            }
        }
        return languageMatch;
    }

    private boolean checkHttpMethod(String currentMethod) {
        String[] configuredMethods = this.getHttpMethods();
        // A null or empty method list allows every HTTP method.
        if (ArrayUtil.isEmptyArray(configuredMethods)) {
            return true;
        } else {
            for (String configuredMethod : configuredMethods) {
                if (configuredMethod.equalsIgnoreCase(currentMethod)) {
                    return true;
                }
            }
            return false;
        }
    }

    private void storeLocaleAndTimeZone(HttpServletRequest request, Locale locale, TimeZone timeZone) {
        // Null arguments fall back to the configured defaults, which may themselves be null.
        Locale _locale = locale != null ? locale : this.getDefaultLocale();
        TimeZone _timeZone = timeZone != null ? timeZone : this.getDefaultTimeZone();
        request.setAttribute(localeAttributeName, _locale);
        request.setAttribute(timeZoneAttributeName, _timeZone);
        // WebUtils.setSessionAttribute creates a session when the value is non-null; with a null
        // value it only removes the attribute from an existing session.
        WebUtils.setSessionAttribute(request, localeAttributeName, _locale);
        WebUtils.setSessionAttribute(request, timeZoneAttributeName, _timeZone);
        // Only the locale goes under the extra names; the time zone is stored under
        // timeZoneAttributeName alone.
        for (String localeAdditionalAttributeName : localeAdditionalAttributeNames) {
            request.setAttribute(localeAdditionalAttributeName, _locale);
            WebUtils.setSessionAttribute(request, localeAdditionalAttributeName, _locale);
        }
        // Binds the locale to the current thread for code that reads LocaleContextHolder.
        LocaleContextHolder.setLocale(_locale);
    }
}
