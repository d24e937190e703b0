/*
 * Keeps a plain-text log file named log.txt in the app's private files directory and also sends
 * messages to logcat at a chosen level. writeLog puts each new timestamped entry in front of the
 * existing text: it calls readLog first, then rewrites the whole file, so the newest entry comes
 * first. clearLog and hasLog work on that file through a path built from the package name. The
 * public context and activity fields must be set by the caller before any file method runs,
 * because each method dereferences them.
 */
package app.mbooking.misc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogActivity extends Activity {
  public Activity activity;

  public Context context;
  private int state=0;

  public void clearLog() {
    String path = String.format("data/data/%1$s/files/log.txt", context.getPackageName());
    File logFile = new File(path);
    if (logFile.exists()) {
      logFile.delete();
    }
  }

  /**
   * When the file does not exist yet, it is created and the message is written as given, with no
   * timestamp. Otherwise the entry becomes the timestamp, a space, the message, a space and
   * newline, then the old contents. Example: existing text "A" and message "B" give "<time> B", a
   * newline, then "A", followed by the platform line separator.
   */
  public void writeLog(String message) {
    String path = String.format("data/data/%1$s/files/log.txt", context.getPackageName());
    File logFile = new File(path);
    if (!logFile.exists())    {
      try {
        logFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      message = String.format("%1$s \n%2$s", currentTimestamp() + " " + message, readLog());
    }
    OutputStreamWriter writer;
    try {
      // MODE_PRIVATE truncates the file, so the file is replaced by the combined text built above,
      // not appended to.
      writer = new OutputStreamWriter(activity.openFileOutput("log.txt", Context.MODE_PRIVATE));
      writer.write(message);
      writer.append(System.getProperty("line.separator"));
      writer.close();
    } catch (IOException e) {
      Log.e("Exception", "File write failed: " + e.toString());
    }
  }

  public String currentTimestamp() {
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
    return sdf.format(new Date());
  }

  public boolean hasLog() {
    String path = String.format("data/data/%1$s/files/log.txt", context.getPackageName());
    File logFile = new File(path);
    if (logFile.exists())
      return true;
    else
      return false;
  }

  /**
   * Lines are joined with no separator, so the file's own line breaks do not appear in the result.
   * A missing file or a read error is logged and gives an empty string.
   */
  public String readLog() {
    String result = "";
    try {
      InputStream is = activity.openFileInput("log.txt");
      if (is != null) {
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        while ((line = bufferedReader.readLine()) != null) {
          stringBuilder.append(line);
        }
        is.close();
        result = stringBuilder.toString();
      }
    }
    catch (FileNotFoundException e) {
      Log.e("login activity", "File not found: " + e.toString());
    }
    catch (IOException e) {
      Log.e("login activity", "Can not read file: " + e.toString());
    }
    return result;
  }

  public void logWithLevel(String level, String tag, String message) {
    // An empty tag becomes "===". Any level other than v, d, i, w or e, compared
    // case-insensitively, is logged at info level under "===" and the given tag is ignored.
    if ("".equals(tag))
      tag = "===";
    switch (level.toLowerCase()) {
      case "v":
        Log.v(tag, message);
        break;
      case "d":
        Log.d(tag, message);
        break;
      case "i":
        Log.i(tag, message);
        break;
      case "w":
        Log.w(tag, message);
        break;
      case "e":
        Log.e(tag, message);
        break;
      default:
        Log.i("===", message);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }
}
