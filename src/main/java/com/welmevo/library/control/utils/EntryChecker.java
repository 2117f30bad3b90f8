/*
 * Validates form input: each check returns null when the value passes, or else a localized error
 * message resolved from a string resource through the application context. The resource ids come
 * from protected getters, so a subclass can replace any message by overriding its getter.
 */
package com.welmevo.library.control.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntryChecker {

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one yields the required-field
     * message.
     */
    public String checkTextEmpty(String text){

        if (TextUtils.isEmpty(text)){

            return getMessage(getRequiredFieldMessageId());
        }

        return null;
    }

    public String checkEmail(String email){

        String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);
        if (!matcher.matches()){

            return getMessage(getInvalidEmailMessageId());
        }

        return null;
    }

    public String checkPassword(String password){

        // Only the length is checked: "abcde" (5 chars) fails and "abcdef" passes.
        if (password.length() < 6){

            return getMessage(getCheckShortPasswordMessageId());
        }

        return null;
    }

    public String checkPasswordsMatching(String password1, String password2){

        if (!password1.equals(password2)){

            return getMessage(getPasswordsDontMatchMessageId());
        }

        return null;
    }

    public String checkPhoneNumber(String phoneNumber){
        // Only space characters are stripped, so "+1 555-0100" becomes "+1555-0100" and matches:
        // an optional leading plus, then digits and hyphens, then an optional trailing asterisk.
        String temp = phoneNumber.replaceAll(" ", ""); // remove spaces
        if (!temp.matches("^\\+?[0-9\\-]+\\*?$")){

            return getMessage(getInvalidPhoneMessageId());
        }

        return null;
    }

    public String checkName(String name){

        // The whole name must be dot-separated runs of letters, digits, underscores and hyphens:
        // "john.doe" passes, while "john doe" and "john." fail.
        if (!name.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*")){

            return getMessage(getInvalidNameMessageId());
        }

        return null;
    }

    public String checkWebURL(String url){

        if (!Patterns.WEB_URL.matcher(url).matches()){

            return getMessage(getInvalidWebsiteMessageId());
        }

        return null;
    }

    public String checkFacebook(String facebook){

        String pattern = "((http|https)://)?(www[.])?facebook.com/.+";
        if (!facebook.matches(pattern)){

            return getMessage(getInvalidFacebookMessageId());
        }

        return null;
    }

    protected String getMessage(int messageId){

        return ApplicationManager.getContext().getResources().getString(messageId);
    }

    protected int getRequiredFieldMessageId(){

        return R.string.check_required_field;
    }

    protected int getInvalidEmailMessageId(){

        return R.string.check_invalid_email;
    }

    protected int getCheckShortPasswordMessageId(){

        return R.string.check_short_password;
    }

    protected int getPasswordsDontMatchMessageId(){

        return R.string.check_passwords_dont_match;
    }

    protected int getInvalidPhoneMessageId(){

        return R.string.check_invalid_phone;
    }

    protected int getInvalidNameMessageId(){

        return R.string.check_invalid_name;
    }

    protected int getInvalidWebsiteMessageId(){

        return R.string.check_invalid_website;
    }

    protected int getInvalidFacebookMessageId(){

        return R.string.check_invalid_facebook;
    }

}
