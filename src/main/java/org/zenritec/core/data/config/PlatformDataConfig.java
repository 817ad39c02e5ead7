/*
 * Mutable holder of two sizes: a batch size that defaults to 1000 and a page size that defaults to
 * 20. The setters return the same instance so calls can be chained, and equality and hashing use
 * both values.
 */
package org.zenritec.core.data.config;

import java.util.Objects;

/**
 * 配置
 */
public class PlatformDataConfig
{
    private int batchSize = 1000;

    private int pageSize = 20;

    public int getBatchSize()
    {
        return batchSize;
    }

    public PlatformDataConfig setBatchSize(int batchSize)
    {
        this.batchSize = batchSize;
        return this;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public PlatformDataConfig setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(batchSize, pageSize);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // The exact class check means a subclass instance never equals a base instance, which
        // keeps equals symmetric.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        PlatformDataConfig other = (PlatformDataConfig)obj;
        return batchSize == other.batchSize && pageSize == other.pageSize;
    }

    @Override
    public String toString()
    {
        return "PlatformDataConfig [batchSize=" + batchSize + ", pageSize=" + pageSize + "]";
    }
}
