package org.zenritec.core.web.remote.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 远程API结果转换拦截器: No Result
 * </br>
 * 用于在请求方法上标记，以达到禁用结果转换拦截器的目的
 * 
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteApiNoResult {

}
