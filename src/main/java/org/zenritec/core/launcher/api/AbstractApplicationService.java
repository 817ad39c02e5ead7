/*
 * Base service that builds its description and detail lazily from getId, getAlias and getVersion,
 * and lets subclasses hook construction through init. The constructor calls init before any
 * subclass constructor body or field initializer runs, so overrides must not depend on subclass
 * instance state. Each of the two getters computes its text on the first call and then returns the
 * stored value.
 */
package org.zenritec.core.launcher.api;

/**
 * @description ApplicationService基础实现
 */
public abstract class AbstractApplicationService implements ApplicationService {

    private static final long serialVersionUID = -4106571095326107793L;


    private String description;
    private String detail;

    public AbstractApplicationService() {
        init();
    }

    @Override
    public final String getDescription() {
        if (null != description) {
            return description;
        }
        // The value is cached only once it is non-null; the default populate step always stores a
        // string, so later calls skip rebuilding it.
        populateDescription();
        return description;
    }

    @Override
    public final String getDetail() {
        if (null != detail) {
            return detail;
        }
        populateDetail();
        return detail;
    }

    /**
     * 设置服务描述
     *
     * @param description 服务描述
     * @return 当前对象
     */
    protected final AbstractApplicationService setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * 设置服务详细描述
     *
     * @param detail 服务详细描述
     * @return 当前对象
     */
    protected final AbstractApplicationService setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    /**
     * 填充服务描述
     *
     * @return 当前对象
     */
    protected AbstractApplicationService populateDescription() {
        final StringBuilder buf = new StringBuilder();
        buf.append(getId());
        // With id "svc", alias "a" and version "1.0" this gives "svc(a 1.0)"; with alias and
        // version both null it gives "svc()".
        buf.append("(").append(null != getAlias() ? String.format("%s ", getAlias()) : "").append(null != getVersion() ? getVersion() : "").append(")");
        setDescription(buf.toString());
        return this;
    }

    /**
     * 填充服务详细描述
     *
     * @return 当前对象
     */
    protected AbstractApplicationService populateDetail() {
        final StringBuilder buf = new StringBuilder();
        buf.append(getId());
        buf.append("(").append(null != getAlias() ? String.format("%s ", getAlias()) : "").append(null != getVersion() ? getVersion() : "").append(")");
        setDetail(buf.toString());
        return this;
    }

    /**
     * 初始化
     *
     * @return 当前对象
     */
    protected AbstractApplicationService init() {
        return this;
    }

}
