/*
 * Builds one condition in two forms at once: SQL text with ? placeholders plus the values to bind
 * in order, and a list of MongoDB filters, so the same Query serves either backend. Calls are
 * applied in the order made, and not() affects only the next equality.
 */
package it.ralrator.utilities.database.newdb;

import com.mongodb.client.model.Filters;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.bson.conversions.Bson;

public class Query {

    private final List<Bson> bsonList = new ArrayList<>();
    private final StringBuilder query = new StringBuilder();
    private final List<Object> values = new ArrayList<>();
    /**
     * Left at -1 when no limit is given to the constructor.
     */
    private int maxResults;
    /**
     * Set by not() and consumed by the next equals, which then builds a ne filter instead of eq.
     */
    private boolean not;

    public Query() {
        this(null);
    }

    public Query(int maxResults) {
        this(null, maxResults);
    }

    public Query(String query) {
        this(query, -1);
    }

    public Query(String query, int maxResults) {
        if(query != null) {
            this.query.append(query);
        }
        this.maxResults = maxResults;
    }

    /**
     * Only the SQL text changes; the MongoDB filters are always joined with AND in
     * getCompiledFilters.
     */
    public Query and() {
        query.append(" AND ");
        return this;
    }

    public Query not() {
        query.append(" NOT ");
        not = true;
        return this;
    }

    public Query equals(String key, int value) {
        return equals(key, (Object) value);
    }

    public Query equals(String key, String value) {
        return equals(key, (Object) value);
    }

    // SQL gets a placeholder bound to the value (getValues()), MongoDB a filter
    private Query equals(String key, Object value) {
        bsonList.add(not ? Filters.ne(key, value) : Filters.eq(key, value));
        not = false;
        // new Query().equals("a", 1).and().notEquals("b", "x") yields "`a` = ? AND  NOT `b` = ?",
        // values [1, "x"] and filters eq(a, 1) and ne(b, "x").
        query.append('`').append(key).append("` = ?");
        values.add(value);
        return this;
    }

    public Query notEquals(String key, String value) {
        return not().equals(key, value);
    }

    public String getQuery() {
        return query.toString();
    }

    public List<Object> getValues() {
        // Returns a copy, so callers cannot change the bound values.
        return new ArrayList<>(values);
    }

    public int getMaxResults() {
        return maxResults;
    }

    public Query max(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }

    public List<Bson> getBsonList() {
        return new ArrayList<>(bsonList);
    }

    public Bson getCompiledFilters() {
        // An empty Document is MongoDB's match-everything filter.
        return bsonList.isEmpty() ? new Document() : Filters.and(getBsonList());
    }

}
