package com.welmevo.library.model.web.adapters;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementations may return null instead of throwing. StringsAdapter does so on malformed JSON,
 * so callers should check results before use.
 */
public interface JsonAdapter<Entity> {
    /**
     * this method is used to convert single entity that comes with all length
     * @param jsonEntity is a json object string
     * @return single entity
     * */
    Entity parseJsonObject(String jsonEntity);
    /**
     * this method is used to convert entities that comes with all length
     * @param jsonEntities is a json array string
     * @return the entities in a list
     * */
    List<Entity> parseJsonArray(String jsonEntities);

    /**
     * this method is used to convert single entity that comes with small length
     * @param jsonEntity is a json object string
     * @return single entity
     * */
    Entity parseJsonMiniObject(String jsonEntity);
    /**
     * this method is used to convert entities that comes with small length
     * @param jsonEntities is a json array string
     * @return the entities in a list
     * */
    List<Entity> parseJsonMiniArray(String jsonEntities);

    /**
     * this method is used to convert the single entity to jsonObject
     * @param entity is the Entity object to be converted to json
     * @return json object
     * */
    JSONObject createJsonObject(Entity entity);
    /**
     * this method is used to convert the single entity to jsonArray
     * @param entities is the list of Entity objects to be converted to json
     * @return json array
     * */
    JSONArray createJsonArray(List<Entity> entities);
}
