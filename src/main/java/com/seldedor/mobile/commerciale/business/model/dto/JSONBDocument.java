/*
 * Holds a long named created and a description, set through fluent methods that return this so
 * calls chain, for example new JSONBDocument().created(5L).description("d").
 */
package com.seldedor.mobile.commerciale.business.model.dto;

public class JSONBDocument {
    private long created;
    private String description;

    public long getCreated() {
        return created;
    }

    public JSONBDocument created(long created) {
        this.created = created;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public JSONBDocument description(String description) {
        this.description = description;
        return this;
    }
}
