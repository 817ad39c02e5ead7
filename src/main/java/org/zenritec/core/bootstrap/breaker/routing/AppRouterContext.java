package org.zenritec.core.bootstrap.breaker.routing;

import com.alibaba.ttl.TransmittableThreadLocal;

import java.util.Collections;
import java.util.Map;

import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.breaker.routing.condition.MapConditionContext;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;
import org.zenritec.core.tracer.TracerBridgeFactory;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * <p>
 * Router Context
 */
public class AppRouterContext {

    /**
     * A TransmittableThreadLocal, so a value set here can follow tasks to pooled threads through
     * that library's wrappers. end must clear it.
     */
    static ThreadLocal<MapConditionContext> contextThreadLocal = new TransmittableThreadLocal<>();

    /**
     * Built once by the first start call and shared by all threads. Metadata passed to later start
     * calls is ignored.
     */
    static MapConditionContext rootContext;

    /**
     * To map condition context.
     *
     * @return the map condition context
     */
    public static MapConditionContext toConditionContext() {
        // The same context object gets the latest trace baggage on every call, under the key
        // "trace".
        MapConditionContext context = contextThreadLocal.get();
        // 当调用此方法时，一定要执行start，保证上下文是稳定的
        if (context != null) {
            // 保证链路信息更新
            Map<String, String> baggage = TracerBridgeFactory.getTracerBridge().getBaggage();
            // baggage不为空时，将baggage中的信息添加到上下文
            if (baggage != null) {
                context.addContext("trace", baggage);
            }
            return context;
        } else {
            // Thrown when start has not run on this thread, or when end has already cleared it.
            throw new AppRoutingException("调用RouterContext方法的时候，必须执行start方法进行上下文初始化");
        }
    }

    /**
     * 使用元数据配置<i>RoutingContext</i>
     * <p>
     * 如果当前线程中已经存在<i>RoutingContext</i> 则使用当前线程的<i>RoutingContext</i>。<br>
     */
    public static synchronized void start(Map<String, String> metadata) {
        // The static lock on start keeps two threads from building rootContext at once.
        if (rootContext == null) {
            // 最后进行只读封装
            rootContext = RoutingConditionContext.withMapContext(CollUtil.unmodifiableMap("source", CollUtil.isEmptyMap(metadata) ?
                    Collections.emptyMap() :
                    metadata));
        }

        // A context already on this thread is kept, so nested start calls do not reset attributes
        // added earlier.
        if (getCurrentContext() == null) {
            setCurrentContext(RoutingConditionContext.withMapContext(rootContext));
        }
    }

    /**
     * Start.
     */
    public static synchronized void start() {
        start(null);
    }

    /**
     * 线程中是否存在上下文
     *
     * @return 是否存在上下文，<i>true</i>存在，<i>false</i>不存在
     */
    private static boolean isStarted() {
        return contextThreadLocal.get() != null;
    }

    /**
     * Gets current instance.
     *
     * @return the current instance
     */
    public static AppInstance getCurrentInstance() {
        return AppContext.getInstance();
    }

    /**
     * Gets current context.
     *
     * @return the current context
     */
    public static MapConditionContext getCurrentContext() {
        return contextThreadLocal.get();
    }

    /**
     * Sets current context.
     *
     * @param context the context
     */
    public static void setCurrentContext(MapConditionContext context) {
        // Null is ignored here. Use end to clear the context.
        if (null == context) {
            return;
        }
        contextThreadLocal.set(context);
    }

    /**
     * 在当前上下文中添加属性.
     *
     * @param key the key
     * @param value the value
     * @param metadata metadata
     */
    public static void addAttribute(String key, Object value, Map<String, String> metadata) {
        // Starts a context on demand. metadata matters only if rootContext has not been built yet.
        if (!AppRouterContext.isStarted()) {
            AppRouterContext.start(metadata);
        }
        contextThreadLocal.get().addContext(key, value);
    }

    /**
     * 在当前上下文中添加属性
     *
     * @param key the key
     * @param value the value
     */
    public static void addAttribute(String key, Object value) {
        addAttribute(key, value, null);
    }

    /**
     * 在当前上下文中添加属性集
     *
     * @param attributes the attributes
     */
    public static void addAttributes(Map<String, Object> attributes, Map<String, String> metadata) {
        if (!AppRouterContext.isStarted()) {
            AppRouterContext.start(metadata);
        }

        getCurrentContext().addContext(attributes);
    }

    /**
     * 在当前上下文中添加属性集
     *
     * @param attributes the attributes
     */
    public static void addAttributes(Map<String, Object> attributes) {
        addAttributes(attributes, null);
    }

    /**
     * Add key values.
     *
     * @param keyValues the key values
     */
    public static void addKeyValues(Map<String, String> keyValues) {
        if (keyValues != null && !keyValues.isEmpty()) {
            // Each pair is added with addAttribute, starting a context if none exists.
            keyValues.forEach(AppRouterContext::addAttribute);
        }
    }

    /**
     * 添加键值 如果值存在
     *
     * @param key the key
     * @param value the value
     */
    public static void addKeyValueIfValueNotEmpty(String key, String value) {
        // Null or empty values are skipped, so they never overwrite an existing attribute.
        if (StrUtil.isNotEmpty(value)) {
            addAttribute(key, value);
        }
    }

    /**
     * 结束当前上下文。
     */
    public static void end() {
        contextThreadLocal.remove();
    }

    /**
     * 获取当前线程内部的上下文 不存在返回null
     *
     * @return the context
     */
    protected final static MapConditionContext getContext() {
        return contextThreadLocal.get();
    }

    /**
     * 设置当前线程的上下文
     *
     * @param context the context
     */
    protected final static void setContext(MapConditionContext context) {
        // Unlike setCurrentContext, this also stores null.
        contextThreadLocal.set(context);
    }
}
