/*
 * Fetches statements added since a given date and parses the reply into an array of Statement
 * objects.
 */
package com.welmevo.library.model.web.webmethods;

import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.entities.Statement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUpdatesWebMethod extends WebMethod {

    private String lastUpdateDate;

    public GetUpdatesWebMethod(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    protected String getMethodURL() {
        // The language fills the method URI, the method type goes after it, followed by
        // "&LastUpdateDate=" and the date exactly as given, without URL encoding.
        String url = ApplicationManager.getWebValues().getWebMethodUri() + "%s&%s=%s";
        return String.format(Locale.ENGLISH, url, ApplicationManager.getLanguage(), WebMethodType.GetUpdates.getType(), "LastUpdateDate", lastUpdateDate);
    }

    /**
     * Expects a top-level JSON array whose elements each have Statement and Date strings. An empty
     * array gives a zero-length array.
     */
    @Override
    protected Object getMethodResult(String result) {
        Object finalResult = null;

        try {
            JSONArray jsonObjectsArray = new JSONArray(result);
            List<Statement> statements = new ArrayList<>();
            for (int i = 0; i < jsonObjectsArray.length(); i++) {
                JSONObject jsonObject = jsonObjectsArray.getJSONObject(i);
                Statement statement = new Statement();
                statement.setStatement(jsonObject.getString("Statement"));
                statement.setDate(jsonObject.getString("Date"));
                statements.add(statement);
            }
            finalResult = statements.toArray(new Statement[statements.size()]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finalResult;
    }
}
