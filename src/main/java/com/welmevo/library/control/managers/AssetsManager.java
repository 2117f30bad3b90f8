/*
 * Reads a text asset through the context set in ApplicationManager and returns its whole content
 * as one UTF-8 string.
 */
package com.welmevo.library.control.managers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsManager
{
    public static String getString(String filename)
    {
        // Stays empty if the asset can't be opened; if reading fails partway, the lines read so
        // far are returned.
        String result = "";
        String mLine;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(ApplicationManager.getContext().getAssets().open(filename), "UTF-8"));

            // Concatenate all lines of the asset without line breaks
            mLine = reader.readLine();
            while (mLine != null) {
                result += mLine;
                mLine = reader.readLine();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
}
