/*
 * Keeps a short history of entered numbers in the MB_NUMBER preferences as one string in ArrayList
 * toString form, such as "[111, 222]", oldest first. getRecentNumbers parses it back and reverses
 * it so the newest comes first.
 */
package app.mbooking.misc;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RecentNumberStore {
  private Context context;

  public RecentNumberStore(Context context) {
    this.context = context;
  }

  public ArrayList<String> getRecentNumbers() {
    ArrayList<String> list = new ArrayList<String>();
    SharedPreferences prefs = context.getSharedPreferences("MB_NUMBER", Context.MODE_PRIVATE);
    String mb = prefs.getString("mb_set", null);
    list = new ArrayList<String>();
    if (mb != null) {
      mb = mb.replace("[", "").replace("]", "");
      // Splitting only on commas keeps the space that toString puts after each comma. Example:
      // "[111, 222]" gives "111" and " 222", returned as " 222", "111".
      list = new ArrayList<String>(Arrays.asList(mb.split(",")));
      Collections.reverse(list);
    }
    return list;
  }

  public void addRecentNumber(String value) {
    SharedPreferences prefs = context.getSharedPreferences("MB_NUMBER", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // clear takes effect at commit and wipes every key in this preferences file, after which only
    // mb_set is written. The read below still sees the old value, because nothing has been
    // committed yet.
    editor.clear();
    String mb = prefs.getString("mb_set", null);
    ArrayList<String> mbList = null;
    if (mb != null) {
      mb = mb.replace("[", "").replace("]", "");
      mbList = new ArrayList<String>(Arrays.asList(mb.split(",")));
      if (mbList.size() > 0) {
        // keep at most seven entries, dropping the oldest
        if (mbList.size() >= 7) {
          ArrayList<String> newList = new ArrayList<>();
          for (int i = 0; i < 6; i++)
            newList.add(mbList.get(i+1));
          newList.add(value);
          mbList = newList;
        } else
          mbList.add(value);
        editor.putString("mb_set", mbList.toString());
      } else {
        mbList = new ArrayList<>();
        mbList.add(value);
        editor.putString("mb_set", mbList.toString());
      }
    } else {
      mbList = new ArrayList<>();
      mbList.add(value);
      editor.putString("mb_set", mbList.toString());
    }
    editor.commit();
  }
}
