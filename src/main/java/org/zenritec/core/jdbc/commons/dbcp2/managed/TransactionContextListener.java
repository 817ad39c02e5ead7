/*
 * Callback that receives a TransactionContext on completion, with whether it committed.
 */
package org.zenritec.core.jdbc.commons.dbcp2.managed;

public interface TransactionContextListener {

    void afterCompletion(TransactionContext transactionContext, boolean committed);

}
