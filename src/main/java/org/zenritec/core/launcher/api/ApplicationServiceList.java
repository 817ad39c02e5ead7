/*
 * Holds services keyed by getId, so adding a service whose id is already present replaces the
 * earlier one instead of adding a second entry. The constructors seed the map and require
 * non-empty input through Asserts, while addService takes any service without such a check.
 * Lookups go by id through the map or by position over its values.
 */
package org.zenritec.core.launcher.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zenritec.commons.util.ArrayUtil;
import org.zenritec.commons.util.Asserts;
import org.zenritec.commons.util.Colls;

/**
 * @description ApplicationServiceList
 */
public class ApplicationServiceList<T extends ApplicationService> {

    private final Map<String, T> serviceList = Colls.arrayHashMap();

    public ApplicationServiceList() {
    }

    /**
     * 构造方法
     *
     * @param serviceList 服务列表
     */
    public ApplicationServiceList(final List<T> serviceList) {
        Asserts.assertTrue(Colls.notEmptyColl(serviceList), "serviceList is required");
        serviceList.forEach(s -> {
            this.serviceList.put(s.getId(), s);
        });
    }

    /**
     * 构造方法
     *
     * @param serviceList 服务数组
     */
    public ApplicationServiceList(final T[] serviceList) {
        Asserts.assertTrue(ArrayUtil.notEmptyArray(serviceList), "serviceList is required");
        for (T s : serviceList) {
            this.serviceList.put(s.getId(),s);
        }
    }

    /**
     * 构造方法
     *
     * @param service 服务
     */
    public ApplicationServiceList(final T service) {
        Asserts.notNull(service, "service is required");
        serviceList.put(service.getId(),service);
    }

    /**
     * 添加服务
     *
     * @param service 待添加的服务
     * @return 当前对象
     */
    public ApplicationServiceList<T> addService(final T service) {
        serviceList.put(service.getId(), service);
        return this;
    }

    /**
     * 指定下标获取服务
     *
     * @param index 下标
     * @return 服务实例
     */
    public T getService(int index) {
        // Copies the values into a new list on every call, so positions follow the map's iteration
        // order, and an out-of-range index raises IndexOutOfBoundsException.
        return new ArrayList<>(serviceList.values()).get(index);
    }

    /**
     * 指定标识获取服务
     *
     * @param id 标识
     * @return 服务实例
     */
    public T getService(String id) {
        return serviceList.get(id);
    }

    /**
     * 获取服务列表
     *
     * @return 服务列表
     */
    public Map<String, T> getServiceList() {
        // Returns the backing map itself, so changes made through it alter this list.
        return serviceList;
    }
}
