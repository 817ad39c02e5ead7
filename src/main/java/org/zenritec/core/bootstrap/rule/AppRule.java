/*
 * Describes a rule as a key, a data type and text content, and turns it into a Spring property
 * source named by the rule key, with DataParsers choosing the parser by type.
 */
package org.zenritec.core.bootstrap.rule;

import java.io.IOException;
import java.util.Map;

import org.springframework.core.env.MapPropertySource;
import org.zenritec.core.bootstrap.rule.parser.DataParsers;

/**
 * App规则接口
 *
 */
public interface AppRule {
    /**
     * 获取key
     * @return
     */
    String getRuleKey();

    /**
     * 获取数据类型
     * @return
     */
    String getRuleDataType();

    /**
     * 获取规则内容
     * @return
     */
    String getRuleContent();

    /**
     * 转为MapPropertySource
     * @return
     * @throws IOException
     */
    default MapPropertySource toPropertySource() throws IOException {
        //解析规则内容
        Map<String, Object> params = DataParsers.parseData(getRuleContent(), getRuleDataType());
        // A null map means no parser accepted the data type, or the JSON content was empty.
        // Returning null lets the locator skip the rule.
        if (null != params) {
            return new MapPropertySource(getRuleKey(), params);
        }
        return null;
    }
}
