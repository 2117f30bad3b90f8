/*
 * Uploads a local file as a single-part multipart POST on a background thread. When it ends, it
 * hands the server's response text to the listener on the main thread. Subclasses supply the URL,
 * the local path and the file name sent. The static helpers build upload names from an item id and
 * the current GMT time.
 */
package com.welmevo.library.model.web.webmethods;

import android.os.AsyncTask;
import android.util.Log;

import com.welmevo.library.control.TaskCompleteWithResultListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class UploadFileWebMethod {

    private TaskCompleteWithResultListener listener;

    /**
     * Runs on the shared thread-pool executor, so several uploads can run at once. The listener
     * gets null when the upload threw an IOException, the status was neither 200 nor 401, or the
     * body could not be read.
     */
    public void invoke() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                return callMethod();
            }

            @Override
            protected void onPostExecute(Object serverFilePath) {
                if (listener != null) {
                    listener.onComplete(serverFilePath);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setListener(TaskCompleteWithResultListener listener) {
        this.listener = listener;
    }

    private String callMethod() {

        // The body is the opening boundary, one part header, a blank line, the file bytes, and the
        // closing boundary "--*****--".
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";

        String serverResponseMessage = null;
        FileInputStream fileInputStream = null;
        DataOutputStream dataOutputStream = null;
        HttpURLConnection connection = null;

        try {
            fileInputStream = new FileInputStream(new File(getFilePath()));

            // Only spaces are percent-encoded; other characters in the URL are used as given.
            URL url = new URL(getUrl().replace(" ", "%20"));
            String fileName = getFileName();
            connection = (HttpURLConnection) url.openConnection();

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            dataOutputStream = new DataOutputStream(connection.getOutputStream());
            dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
            // The form field is always named image, whatever the file holds.
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"image\"; filename=\""
                    + fileName + "\"" + lineEnd);
            dataOutputStream.writeBytes(lineEnd);

            // Copies in chunks of at most 1 MiB sized from available(). For example, a 2.5 MiB
            // file reads 1 MiB, 1 MiB, then 0.5 MiB. After that available() is 0, the next read
            // asks for 0 bytes and returns 0, and the loop ends.
            int maxBufferSize = 1024 * 1024;
            int bytesAvailable = fileInputStream.available();
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            dataOutputStream.writeBytes(lineEnd);
            dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            // The request is sent and its status awaited here, after the whole body is written.
            int statusCode = connection.getResponseCode();

            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                try {
                    // Lines are joined with no separators, so line breaks in the reply are lost.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();
                    serverResponseMessage = sb.toString();
                } catch (Exception e) {
                    Log.e("Buffer Error", "Error converting result " + e.toString());
                } finally {
                    is.close();
                }
            } else if (statusCode == 401) {
                // A 401 becomes the quoted JSON string token_expired instead of null.
                serverResponseMessage = "\"token_expired\"";
            }

            fileInputStream.close();
            dataOutputStream.flush();
            dataOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Whatever failed, the file, the request body and the connection are released.
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
                if (dataOutputStream != null)
                    dataOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null)
                connection.disconnect();
        }
        return serverResponseMessage;
    }

    /**
     * Builds "PPPP_YYYYMMDD_HHMMSS_mmm" in GMT, with fields zero-padded to fixed widths. For
     * example, itemID 7 becomes 0007 and 42 becomes 0042, while 12345 stays unpadded. Milliseconds
     * 5 becomes 005 and 57 becomes 057.
     */
    private static String generateString(int itemID) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.ENGLISH);

        String year = "" + calendar.get(Calendar.YEAR);

        String month;
        int monthNo = calendar.get(Calendar.MONTH) + 1;
        if (monthNo < 10)
            month = "0" + monthNo;
        else
            month = "" + monthNo;

        String day;
        int dayNo = calendar.get(Calendar.DAY_OF_MONTH);
        if (dayNo < 10)
            day = "0" + dayNo;
        else
            day = "" + dayNo;

        String hour;
        int hourNo = calendar.get(Calendar.HOUR_OF_DAY);
        if (hourNo < 10)
            hour = "0" + hourNo;
        else
            hour = "" + hourNo;

        String minute;
        int minuteNo = calendar.get(Calendar.MINUTE);
        if (minuteNo < 10)
            minute = "0" + minuteNo;
        else
            minute = "" + minuteNo;

        String second;
        int secondNo = calendar.get(Calendar.SECOND);
        if (secondNo < 10)
            second = "0" + secondNo;
        else
            second = "" + secondNo;

        String millisecond;
        int millisecondNo = calendar.get(Calendar.MILLISECOND);
        millisecond = "" + millisecondNo;
        if (millisecondNo < 10)
            millisecond = "00" + millisecondNo;
        else if (millisecondNo < 100)
            millisecond = "0" + millisecondNo;

        String place;
        place = "" + itemID;
        if (itemID < 10)
            place = "000" + itemID;
        else if (itemID < 100)
            place = "00" + itemID;
        else if (itemID < 1000)
            place = "0" + itemID;

        return String.format(Locale.ENGLISH, "%s_%s%s%s_%s%s%s_%s", place, year, month, day,
            hour, minute, second, millisecond);
    }

    /**
     * Prefixes "ic_" and adds ".jpg"; generateImageName does the same with "img_".
     */
    protected static String generateIconName(int itemID) {
        return String.format(Locale.ENGLISH, "ic_%s.jpg", generateString(itemID));
    }

    protected static String generateImageName(int itemID) {
        return String.format(Locale.ENGLISH, "img_%s.jpg", generateString(itemID));
    }

    protected abstract String getUrl();

    protected abstract String getFilePath();

    protected abstract String getFileName();

}
