/*
 * A ConnectionFactory that also exposes a TransactionRegistry and redeclares createConnection with
 * the same SQLException contract.
 */
package org.zenritec.core.jdbc.commons.dbcp2.managed;

import java.sql.Connection;
import java.sql.SQLException;

import org.zenritec.core.jdbc.commons.dbcp2.ConnectionFactory;

public interface XAConnectionFactory extends ConnectionFactory {

    TransactionRegistry getTransactionRegistry();

    @Override
    Connection createConnection() throws SQLException;

}
