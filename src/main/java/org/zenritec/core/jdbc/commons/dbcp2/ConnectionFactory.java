/*
 * Declares a single factory method that opens a JDBC Connection.
 */
package org.zenritec.core.jdbc.commons.dbcp2;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionFactory {

    Connection createConnection() throws SQLException;

}
