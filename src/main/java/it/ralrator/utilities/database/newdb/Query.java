package it.ralrator.utilities.database.newdb;

import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Projections;

import java.util.ArrayList;
import java.util.List;

import org.bson.conversions.Bson;

public class Query {

    private final List<Bson> bsonList = new ArrayList<>();
    private final StringBuilder query = new StringBuilder();
    private int maxResults;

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

    public Query and() {
        query.append(" AND ");
        return this;
    }

    public Query not() {
        query.append(" NOT ");
        return this;
    }

    public Query equals(String key, int value) {
        return equals(key, Integer.toString(value));
    }

    public Query equals(String key, String value) {
        bsonList.add(Filters.eq(key, value));
        query.append(key).append(" LIKE ").append("\"").append(value).append("\"");
        return this;
    }

    public Query notEquals(String key, String value) {
        return not().equals(key, value);
    }

    public String getQuery() {
        return query.toString();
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
        return Projections.fields(getBsonList().toArray(new Bson[0]));
    }

}
