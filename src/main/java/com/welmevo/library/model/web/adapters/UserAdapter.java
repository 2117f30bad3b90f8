/*
 * Static helpers that parse JSON text into User objects, reading UserID as an int and UserName,
 * FirstName, LastName and FacebookID as strings. Both return Object, so callers cast the result to
 * a List or a User.
 */
package com.welmevo.library.model.web.adapters;

import com.welmevo.library.model.entities.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAdapter {

    public static Object parseUsers(String json) {
        List<User> users = null;
        try {

            JSONArray jsonArray = new JSONArray(json);
            users = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws if an element is not an object, so every element must be
                // one.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                User user = new User();
                user.setID(jsonObject.getInt("UserID"));
                user.setUserName(jsonObject.getString("UserName"));
                user.setFirstName(jsonObject.getString("FirstName"));
                user.setLastName(jsonObject.getString("LastName"));
                user.setFacebookID(jsonObject.getString("FacebookID"));
                users.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException, even on one element, discards the users parsed so far and returns
            // null.
            users = null;
        }
        return users;
    }
    public static Object parseUser(String json){
        User user = null;
        try{
            JSONObject jsonObject = new JSONObject(json);
            user = new User();
            user.setID(jsonObject.getInt("UserID"));
            user.setUserName(jsonObject.getString("UserName"));
            user.setFirstName(jsonObject.getString("FirstName"));
            user.setLastName(jsonObject.getString("LastName"));
            user.setFacebookID(jsonObject.getString("FacebookID"));
        }catch (JSONException e){
            e.printStackTrace();
            // A missing key or wrong type gives null rather than a partly filled User.
            user = null;
        }
        return user;
    }
}
