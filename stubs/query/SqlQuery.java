// Stand-in for the support SQLite library's simple query: SQL text with bound arguments.
package query;

public final class SqlQuery {
    public final String sql;
    public final String[] args;

    public SqlQuery(String sql, String... args) {
        this.sql = sql;
        this.args = args;
    }
}
