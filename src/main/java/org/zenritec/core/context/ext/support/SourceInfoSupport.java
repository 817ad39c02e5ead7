package org.zenritec.core.context.ext.support;

import org.zenritec.core.context.ext.ResourceResolver;
import org.zenritec.core.context.ext.SourceInfo;
import org.zenritec.sdk.toolkit.util.AssertUtil;

/**
 * Basic {@link SourceInfo} holding a parent, a source resource and a line number.
 *
 * @param <P> the type of the parent source info
 */
public class SourceInfoSupport<P extends SourceInfo<?>> implements SourceInfo<P> {

    private final P parent;
    private ResourceResolver.Resource source;
    /**
     * -1 means no line number. setSource and toString treat any value below 1 as absent.
     */
    private int lineNumber = -1;

    /**
     * Root info with no parent, so getParent returns null.
     */
    public SourceInfoSupport() {
        this.parent = null;
    }

    /**
     * A child info must have a parent. Use the no-argument constructor for a root.
     */
    public SourceInfoSupport(final P parent) {
        this.parent = AssertUtil.assertNotNull(parent, "no parent sourceInfo provided");
    }

    @Override
    public P getParent() {
        return this.parent;
    }

    /**
     * This also clears any line number kept from an earlier call.
     */
    public SourceInfo<P> setSource(final ResourceResolver.Resource source) {
        return setSource(source, -1);
    }

    public SourceInfo<P> setSource(final ResourceResolver.Resource source, final int lineNumber) {
        this.source = source;
        /*The line number is only kept for a known source and a positive value.*/
        this.lineNumber = source != null && lineNumber > 0 ? lineNumber : -1;
        return this;
    }

    @Override
    public ResourceResolver.Resource getSource() {
        return this.source;
    }

    @Override
    public int getLineNumber() {
        return this.lineNumber;
    }

    @Override
    public String toString() {
        if (this.source != null) {
            if (this.lineNumber > 0) {
                return this.source + " (line " + this.lineNumber + ")";
            } else {
                return this.source.toString();
            }
        }
        return getClass().getSimpleName();
    }
}
