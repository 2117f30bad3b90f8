/*
 * Requests the about-page HTML for the current language and turns the JSON reply into a result. A
 * successful reply yields an Html object with the text of Object.Value. A failed reply yields the
 * list of server messages, each also logged. Malformed JSON yields null.
 */
package com.welmevo.library.model.web.webmethods;

import android.util.Log;

import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.entities.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAbout4UmmahWebMethod extends WebMethod {

    public static final int API_VERSION = 1;
    private static final String PARAMETER_IS_SUCCESS = "IsSuccess";
    private static final String PARAMETER_MESSAGES = "Messages";
    private static final String PARAMETER_OBJECT = "Object";
    private static final String PARAMETER_API_VERSION = "ApiVersion";

    @Override
    protected String getMethodURL() {
        String lang = ApplicationManager.getLanguage();
        // A null or empty language falls back to "en".
        lang = (lang == null || lang.isEmpty()) ? "en" : lang;
        // Relative path. The resolved language goes into both Language parameters.
        return String.format(Locale.ENGLISH, "/WebServices/inshad.ashx?Language=%s&Method=", lang) + WebMethodType.GetAbout4Ummah.getType() + "&Language=" + lang;
    }

    @Override
    protected Object getMethodResult(String result) {
        Object finalResult = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean isSuccess = jsonObject.getBoolean(PARAMETER_IS_SUCCESS);
            if (isSuccess) {
                // Object is read as a string and parsed again into its own JSONObject; only its
                // Value field is kept.
                JSONObject htmlObject = new JSONObject(jsonObject.getString(PARAMETER_OBJECT));
                Html html = new Html();
                html.setValue(htmlObject.getString("Value"));
                finalResult = html;
            } else {
                // Messages is optional. When it is missing or empty, the result is an empty list
                // rather than null.
                List<String> list = new ArrayList<String>();
                JSONArray jsonArray = jsonObject.optJSONArray(PARAMETER_MESSAGES);
                if (jsonArray != null && jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getString(i));
                    }
                }
                for (String message : list) {
                    Log.e("GetAbout4Ummah: ", message);
                }
                finalResult = list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalResult;
    }
}
