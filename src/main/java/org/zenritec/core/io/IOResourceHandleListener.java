package org.zenritec.core.io;

import java.io.File;

/**
 * Event Listener interface for IOResource.
 *
 */
public interface IOResourceHandleListener<T> {


    /**
     * @param resource 调用事件开始的IO资源
     * @param destinationFile 资源被存储在的本地文件
     */
    void startEvent(T resource , File destinationFile);

    /**
     * @param resource 调用事件开始的IO资源
     * @param destinationFile 资源被存储在的本地文件
     */
    void handleDataEvent(T resource , File destinationFile);

    /**
     * @param resource 调用事件开始的IO资源
     * @param destinationFile 资源被存储在的本地文件
     */
    void endEvent(T resource , File destinationFile);
}
