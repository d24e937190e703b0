/*
 * Builds HTTPS POST connections to one booking server and sends a UTF-8 JSON body on each. The
 * constructors fix two parts of the URL: the scheme from setBaseUrl and the last segment from
 * setPathByCode or setPathByAction. buildUrl puts the host part between them, taken from
 * CipherHelper.sign or from the "mbooking.server" override. createSecureConnection builds its host
 * from decoded resources instead. Every create/open method returns the connection after the body
 * is written, so the caller only reads the response, for example with readStream. The two chunked
 * variants also report upload progress to a submit task.
 */
package app.mbooking.misc;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import hk.org.ha.mbooking.submission.mBookingHAGoSubmitVerifyInputInfoMainActivity;
import hk.org.ha.mbooking.submission.mBookingSubmitVerifyInputInfoMainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import crypto.CipherHelper;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.StringIds;

public class ApiConnector
{
    private CipherHelper requestSigner 												= new CipherHelper();
    /**
     * Shared settings instance: its label is the token passed to CipherHelper.sign in buildUrl,
     * and its encoded value is the first host part in createSecureConnection.
     */
    HospitalDirectory appConfig 													= HospitalDirectory.getInstance();

    private Context context;

    private String baseUrl;
    /**
     * Last URL segment; null until a setPath method matches, in which case URLs end in "null".
     */
    private String path;
    // Setting "mbooking.server" (e.g. https://127.0.0.1:8443/): when set, every request goes to that
    // server and the configured host parts are not used.
    private final String localServer = System.getProperty("mbooking.server");

    /**
     * Numeric request types: only 7 and 8 set a path (see setPathByCode).
     */
    public ApiConnector(Context context, String base, int type)
    {
        setContext(context);
        setBaseUrl(base);
        setPathByCode(type);
    }

    public ApiConnector(Context context, String base, String action)
    {
        setContext(context);
        setBaseUrl(base);
        setPathByAction(action);
    }

    /**
     * Joins scheme + host part + path into a URL, or returns null and logs when that string is not
     * a valid URL.
     */
    private URL buildUrl()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(this.baseUrl);

        // With the override set, the scheme from setBaseUrl is dropped because the override value
        // carries its own.
        if (localServer != null) sb.setLength(0);
        String token = appConfig.getLabel();

        // Signs the three key-part resources together with the settings label; the result is used
        // directly as the host portion of the URL.
        String uriString = (localServer != null) ? localServer : CipherHelper.sign(context.getString(StringIds.KEY_PART_1), context.getString(StringIds.KEY_PART_2), context.getString(StringIds.KEY_PART_3), token);

        sb.append(uriString).append(this.path);

        URL url = null;
        try
        {
            url = new URL(sb.toString());
        }
        catch (MalformedURLException e) { Log.e("ERR: getRequestUrl", e.getMessage()); }
        return url;
    }

    /**
     * Opening the output stream starts the request, so all request properties must be set before
     * this call; an IOException is only logged.
     */
    private void writeBody(HttpsURLConnection client, String data)
    {
        try
        {
            OutputStream writer = client.getOutputStream();
            writer.write(data.getBytes("utf-8"));
            writer.flush();
            writer.close();
        }
        catch (IOException e) { Log.e("ERR: urlConExecute", e.getMessage()); }
    }

    /**
     * Sends the body in five roughly equal pieces and reports a percentage after each. Example: 11
     * characters gives size 2; five 2-character pieces report 18, 36, 54, 72 and 90; the 1
     * remaining character then reports 100. With 10 characters the fifth piece reports 2*5/10*100
     * = 100 itself. Empty data sends nothing and reports nothing.
     */
    private void writeHaGoBody(HttpsURLConnection client, String data, mBookingHAGoSubmitVerifyInputInfoMainActivity.SubmitTask submitTask)
    {
        try
        {
            OutputStream writer 		= client.getOutputStream();
            // Piece length is a fifth of the character count, at least 1, so short bodies such as
            // 3 characters go one character at a time.
            int size 					= Math.max(1, data.length()/5);
            float localProgress 		= 1;

            String currText = data;

            // Write the body in parts and report the progress after each part
            while (currText.length() > 0)
            {
                if (currText.length() < size)
                {
                    writer.write(currText.getBytes("utf-8"));
                    currText = "";
                    submitTask.onUploadProgress(100);
                }
                else
                {
                    String currTextWrite 	= currText.substring(0, size);
                    writer.write(currTextWrite.getBytes("utf-8"));
                    currText 				= currText.substring(size, currText.length());

                    // localProgress counts pieces sent, so piece length times count over total
                    // length is the fraction already written.
                    submitTask.onUploadProgress((int)((currTextWrite.length() * localProgress / data.length()) * 100));
                }
                localProgress++;
            }
            writer.flush();
            writer.close();
        }
        catch (IOException e) { Log.e("ERR: urlConExecute", e.getMessage()); }
    }

    /**
     * Same five-piece write and progress rule as writeHaGoBody, reporting through onProgress of
     * the submit task instead.
     */
    private void writeSubmitBody(HttpsURLConnection client, String data, mBookingSubmitVerifyInputInfoMainActivity.SubmitTask submitTask)
    {
        try
        {
            OutputStream writer 		= client.getOutputStream();
            int size 					= Math.max(1, data.length()/5);
            float localProgress 		= 1;

            String currText = data;

            // Write the body in parts and report the progress after each part
            while (currText.length() > 0)
            {
                if (currText.length() < size)
                {
                    writer.write(currText.getBytes("utf-8"));
                    currText = "";
                    submitTask.onProgress(100);
                }
                else
                {
                    String currTextWrite 	= currText.substring(0, size);
                    writer.write(currTextWrite.getBytes("utf-8"));
                    currText 				= currText.substring(size, currText.length());

                    submitTask.onProgress((int)((currTextWrite.length() * localProgress / data.length()) * 100));
                }
                localProgress++;
            }
            writer.flush();
            writer.close();
        }
        catch (IOException e) { Log.e("ERR: urlConExecute", e.getMessage()); }
    }

    /**
     * Opens a POST to the URL from buildUrl, writes data as the body and returns the connection
     * for reading; on an IOException the error is logged and the connection, possibly null, is
     * still returned.
     */
    public HttpsURLConnection createConnection(int timeoutLimit, String data)
    {
        URL url 					= buildUrl();
        HttpsURLConnection client 	= null;

        try
        {
            client = (HttpsURLConnection)url.openConnection();
            client.setRequestMethod("POST");
            client.setRequestProperty("USER-AGENT", "mbook-app-user");
            client.setRequestProperty("Accept-Charset", "utf-8");
            client.setRequestProperty("Content-type", "application/json;charset=UTF-8");
            client.setRequestProperty("Accept", "application/json");

            client.setRequestProperty("Connection", "Keep-Alive");

            // Chunked streaming sends the body without a Content-Length header, in chunks of up to
            // 1024 bytes.
            client.setChunkedStreamingMode(1024);			// Length of the chunk length used for streaming purposes
            client.setReadTimeout(timeoutLimit); 			// Time out for the server to return information
            client.setConnectTimeout(timeoutLimit);			// Time out for the industion of connection
            client.setDoInput(true);
            client.setDoOutput(true);

            writeBody(client, data);
        }
        catch (IOException e) { Log.e("ERR: createHttpsUrlCon", e.getMessage()); }
        return client;
    }

    /**
     * When the override is unset, the URL is scheme + decoded settings value + decoded host
     * resource + characters from the key list + decoded suffix + path. It ignores buildUrl and
     * CipherHelper.sign.
     */
    public HttpsURLConnection createSecureConnection(int timeoutLimit, String data)
    {
        if (localServer != null) return createConnection(timeoutLimit, data);
        String appDev = new String (Base64.decode(appConfig.getEncodedValue(), Base64.DEFAULT));

        String prod = new String (Base64.decode(context.getString(StringIds.URL_HOST), Base64.DEFAULT));
        String concealedUrlBuilder = new String (Base64.decode(context.getString(StringIds.ENCODED_KEY_LIST), Base64.DEFAULT));
        String urlTail = new String (Base64.decode(this.context.getString(StringIds.URL_SUFFIX), Base64.DEFAULT));

        // The list holds character codes; the last item may carry trailing text after "]"
        concealedUrlBuilder = concealedUrlBuilder.substring(1, concealedUrlBuilder.length());
        // Leading bracket removed; example "[65,66]c" becomes "65,66]c" and splits into "65" and
        // "66]c".
        String[] partsString = concealedUrlBuilder.split(",");

        concealedUrlBuilder = "";
        for(int i = 0; i < partsString.length; i++)
        {
            if (i == partsString.length-1)
            {
                if (partsString[i].contains("]"))
                {
                    String[] goodParts  = partsString[i].split("]");
                    // The last item is split at "]" and needs text after it: "66]c" gives 'B'
                    // followed by "c", so the example yields "ABc". A last item without "]" adds
                    // nothing.
                    concealedUrlBuilder = concealedUrlBuilder + (char)Byte.parseByte(goodParts[0].trim()) + goodParts[1];
                }
            }
            else
            {
                // Each value must fit in a byte (-128 to 127) and is cast to one character.
                concealedUrlBuilder = concealedUrlBuilder + (char)Byte.parseByte(partsString[i].trim());
            }
        }

        URL url = null;
        try
        {
            url = new URL(baseUrl+ appDev + prod + concealedUrlBuilder + urlTail + path);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }

        HttpsURLConnection client 	= null;

        try
        {
            client = (HttpsURLConnection)url.openConnection();
            client.setRequestMethod("POST");
            client.setRequestProperty("USER-AGENT", "mbook-app-user");
            client.setRequestProperty("Accept-Charset", "utf-8");
            client.setRequestProperty("Content-type", "application/json;charset=UTF-8");
            client.setRequestProperty("Accept", "application/json");

            client.setRequestProperty("Connection", "Keep-Alive");

            client.setChunkedStreamingMode(1024);			// Length of the chunk length used for streaming purposes
            client.setReadTimeout(timeoutLimit); 			// Time out for the server to return information
            client.setConnectTimeout(timeoutLimit);			// Time out for the industion of connection
            client.setDoInput(true);
            client.setDoOutput(true);

            writeBody(client, data);
        }
        catch (IOException e) { Log.e("ERR: createHttpsUrlCon", e.getMessage()); }
        return client;
    }

    /**
     * Same setup as createConnection, but the body goes through writeHaGoBody so the task sees
     * progress while uploading.
     */
    public HttpsURLConnection openChunkedHaGoConnection(int timeoutLimit, String data, mBookingHAGoSubmitVerifyInputInfoMainActivity.SubmitTask submitTask)
    {
        URL url 					= buildUrl();
        HttpsURLConnection client 	= null;

        try
        {
            client = (HttpsURLConnection)url.openConnection();
            client.setRequestMethod("POST");
            client.setRequestProperty("USER-AGENT", "mbook-app-user");
            client.setRequestProperty("Accept-Charset", "utf-8");
            client.setRequestProperty("Content-type", "application/json;charset=UTF-8");
            client.setRequestProperty("Accept", "application/json");

            client.setRequestProperty("Connection", "Keep-Alive");

            client.setChunkedStreamingMode(1024);			// Length of the chunk length used for streaming purposes
            client.setReadTimeout(timeoutLimit); 			// Time out for the server to return information
            client.setConnectTimeout(timeoutLimit);			// Time out for the industion of connection
            client.setDoInput(true);
            client.setDoOutput(true);

            writeHaGoBody(client, data, submitTask);
        }
        catch (IOException e) { Log.e("ERR: createHttpsUrlCon", e.getMessage()); }
        return client;
    }

    /**
     * Same setup as createConnection, but the body goes through writeSubmitBody, which reports
     * progress via onProgress.
     */
    public HttpsURLConnection openChunkedSubmitConnection(int timeoutLimit, String data, mBookingSubmitVerifyInputInfoMainActivity.SubmitTask submitTask)
    {
        URL url 					= buildUrl();
        HttpsURLConnection client 	= null;

        try
        {
            client = (HttpsURLConnection)url.openConnection();
            client.setRequestMethod("POST");
            client.setRequestProperty("USER-AGENT", "mbook-app-user");
            client.setRequestProperty("Accept-Charset", "utf-8");
            client.setRequestProperty("Content-type", "application/json;charset=UTF-8");
            client.setRequestProperty("Accept", "application/json");

            client.setRequestProperty("Connection", "Keep-Alive");

            client.setChunkedStreamingMode(1024);			// Length of the chunk length used for streaming purposes
            client.setReadTimeout(timeoutLimit); 			// Time out for the server to return information
            client.setConnectTimeout(timeoutLimit);			// Time out for the industion of connection
            client.setDoInput(true);
            client.setDoOutput(true);

            writeSubmitBody(client, data, submitTask);
        }
        catch (IOException e) { Log.e("ERR: createHttpsUrlCon", e.getMessage()); }
        return client;
    }

    /**
     * Configured like createConnection but writes no body; the caller must write to the output
     * stream before reading the response.
     */
    public HttpsURLConnection createBareConnection(int timeoutLimit)
    {
        URL url 					= buildUrl();
        HttpsURLConnection client 	= null;

        try
        {
            client = (HttpsURLConnection)url.openConnection();
            client.setRequestMethod("POST");
            client.setRequestProperty("USER-AGENT", "mbook-app-user");
            client.setRequestProperty("Accept-Charset", "utf-8");
            client.setRequestProperty("Content-type", "application/json;charset=UTF-8");
            client.setRequestProperty("Accept", "application/json");

            client.setRequestProperty("Connection", "Keep-Alive");

            client.setChunkedStreamingMode(1024);			// Length of the chunk length used for streaming purposes
            client.setReadTimeout(timeoutLimit); 			// Time out for the server to return information
            client.setConnectTimeout(timeoutLimit);			// Time out for the industion of connection
            client.setDoInput(true);
            client.setDoOutput(true);
        }
        catch (IOException e) { Log.e("ERR: createHttpsUrlCon", e.getMessage()); }
        return client;
    }

    /**
     * Joins all lines with their line breaks removed, so "a\nb" comes back as "ab"; the stream is
     * closed after the last line is read.
     */
    public String readStream(InputStream stream) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
        String builder = "";

        for (String line = null; (line = reader.readLine()) != null;)
        {
            builder = builder + line;
        }
        stream.close();
        return builder;

    }

    public void setContext(Context context) { this.context = context; }

    /**
     * Codes other than 7 and 8 leave the path unchanged.
     */
    public void setPathByCode(int code)
    {
        switch(code)
        {
            case 7:
                this.path = "qrcodesubmission";
                break;
            case 8:
                this.path = "qrcoderesubmission";
                break;
            default:
                break;
        }
    }

    /**
     * Action must be non-null; any unlisted action sets the path to "ERROR_AAR".
     */
    public void setPathByAction(String action)
    {
        this.path     = (action.equals("GET_SALT")) 			? "salt" :
                        (action.equals("GET_PARAM")) 			? "start" :
                        (action.equals("SUBMIT")) 				? "submission" :
                        (action.equals("RESUBMIT")) 			? "resubmission" :
                        (action.equals("ENQUIRY")) 				? "enquiry" :
                        (action.equals("WRITE_TIME_LOG")) 		? "logging" :
                        (action.equals("SUBMIT_QRCODE")) 		? "qrcodesubmission" :
                        (action.equals("RESUBMIT_QRCODE")) 		? "qrcoderesubmission" :
                        (action.equals("CANCEL_APPT")) 			? "cancelappointment" :
                        (action.equals("SURVEY_QUESTIONS")) 	? "surveyquestions" :
                        (action.equals("SURVEY")) 				? "survey" :
                        (action.equals("ERROR_LOG")) 			? "errorlog" :
                        (action.equals("REMINDER_CALLBACK")) 	? "remindercallback" :
                        (action.equals("UPDATE_TOKEN")) 		? "devicetokenupdate" :
                        (action.equals("GET_DATA")) 			? "appdata" :
                        (action.equals("FEEDBACK_APPT_ENQ"))	? "enquiryfeedback" :
                                                                "ERROR_AAR";
    }

    /**
     * "S" gives https and "N" gives http; any other value leaves the scheme unchanged, null on a
     * new instance.
     */
    public void setBaseUrl(String base)
    {
        if ("S".equals(base))
        {
            this.baseUrl = "https://";
        }
        else if ("N".equals(base))
        {
            this.baseUrl = "http://";
        }
    }
}
