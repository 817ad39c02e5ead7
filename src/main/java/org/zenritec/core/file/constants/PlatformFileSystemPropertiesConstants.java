package org.zenritec.core.file.constants;

/**
 * 文件系统配置常量
 *
 */
public interface PlatformFileSystemPropertiesConstants {
    /**
     * 文件配置前缀
     */
    String PLATFORM_FILE_PREFIX = "platform.file";

    /**
     * 是否启用文件服务
     */
    String PLATFORM_FILE_ENABLED = PLATFORM_FILE_PREFIX + ".enabled";

    /**
     * 文件配置本地存储前缀
     */
    String PLATFORM_FILE_LOCAL_PREFIX = PLATFORM_FILE_PREFIX + ".local";

    /**
     * 本地存储文件目录
     */
    String PLATFORM_FILE_LOCAL_STORAGE_DIRECTORY = PLATFORM_FILE_LOCAL_PREFIX + ".storage-directory";

}
