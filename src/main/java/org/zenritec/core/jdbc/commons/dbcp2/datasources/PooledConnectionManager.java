/*
 * Package-private contract for invalidating a PooledConnection, changing the password, and closing
 * the pool kept for a username.
 */
package org.zenritec.core.jdbc.commons.dbcp2.datasources;

import java.sql.SQLException;

import javax.sql.PooledConnection;

interface PooledConnectionManager {

    void invalidate(final PooledConnection pc) throws SQLException;

    void setPassword(final String password);

    void closePool(final String username) throws SQLException;

}
