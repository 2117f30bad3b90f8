/*
 * Stand-in for Firebase App Indexing's indexable (not to be had here): the fields of one page.
 */
package com.google.firebase.appindexing;

import java.util.LinkedHashMap;
import java.util.Map;

public interface Indexable {
    /**
     * getFields is this stub's own; Firebase's Indexable gives no way to read its fields back.
     */
    Map<String, String> getFields();

    class Builder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        public Builder setName(String name) {
            fields.put("name", name);
            return this;
        }

        public Builder setUrl(String url) {
            fields.put("url", url);
            return this;
        }

        public Builder setDescription(String description) {
            fields.put("description", description);
            return this;
        }

        public Builder setImage(String image) {
            fields.put("image", image);
            return this;
        }

        public Builder setSameAs(String sameAs) {
            fields.put("sameAs", sameAs);
            return this;
        }

        public Indexable build() {
            final Map<String, String> built = new LinkedHashMap<>(fields);
            return new Indexable() {
                @Override
                public Map<String, String> getFields() {
                    return built;
                }
            };
        }
    }
}
