package security;

import java.io.File;

/** Tells whether the device looks rooted: an su binary in one of the usual places. */
public class RootDetector
{
    public static boolean isRooted()
    {
        // Only these six directories are checked; the answer is true as soon as one of them holds
        // a file named su.
        for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/" })
            if (new File(dir + "su").exists()) return true;
        return false;
    }
}
