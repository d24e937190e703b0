/* Stand-in for the meeting library's listener marker interface. */
package us.zoom.androidlib.util;

public interface IListener {
}
