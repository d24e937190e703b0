/*
 * Maps six document slots, numbered 1 to 6, to JPEG files in a storage directory and to ".ha" data
 * files in its "data" subdirectory. The two-argument constructor first picks the directory for the
 * Android version, then selects a slot, which sets the base name and extension used by
 * getImageFile and createImageFile. The other methods take a slot index directly to copy or delete
 * files by path, and are independent of the selected slot.
 */
package app.mbooking.misc;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * Data file naming convention:
 * ID copy - s1.ha
 * Address proof document - s2.ha
 * Letter 1 - s3.ha
 * Letter 2 - s4.ha
 * Letter 3 - s5.ha
 * Letter 4 - s6.ha
 *
 * Above API 29 the app-specific pictures directory is used;
 * its files are deleted when the app is uninstalled.
 */

public class ImageStorage
{
    private File storageDir;
    private String baseName;
    private String extension;
    /**
     * Data files live at storageDir + "/data", so deleting or exporting them needs that
     * subdirectory.
     */
    private String dataSuffix = "/" + "data";
    private String fileSuffix = ".ha";

    public ImageStorage() {}

    /**
     * Directory must be set first; selectImage only fills in name and extension.
     */
    public ImageStorage(int index, Context context)
    {
        initStorageDir(context);
        selectImage(index);
    }

    /**
     * Copies in 1024-byte blocks until read returns -1; an existing dst is truncated and
     * overwritten.
     */
    public void copyFile(File src, File dst) throws IOException
    {
        InputStream in 		= new FileInputStream(src);
        OutputStream out 	= new FileOutputStream(dst);

        /*************************
         * Transfer bytes from in to out
         *************************/
        byte[] buf = new byte[1024];
        int len;

        while ((len = in.read(buf)) > 0)
        {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /*************************************************************************************
     * Copy the data file of the image to the given path.
     *************************************************************************************/
    public void exportImage(int index, String publicStoragePath)
    {
        try
        {
            // Exports the ".ha" data file of the slot, not its JPEG; on failure the stack trace is
            // printed and nothing is returned.
            File source = new File(getDataDir() + "/" + getDataFileName(index));
            File destination = new File(publicStoragePath);
            copyFile(source, destination);
        }
        catch (IOException e) { e.printStackTrace(); }
    }

    /** Makes the selected slot's file (and its directory) if missing; null when that fails. */
    public File createImageFile()
    {
        try {
            // Uses the slot chosen by selectImage; with no slot selected the name becomes
            // "nullnull".
            File f = getImageFile();
            f.getParentFile().mkdirs();
            f.createNewFile();
            return f;
        } catch (IOException e) { return null; }
    }

    public File getImageFile()
    {
        return new File (getStorageDir(), getBaseName() + getExtension());
    }

    public void removeDirectory(String pathFileName)
    {
        File file = new File(pathFileName);

        //try to delete the path
        if(file.exists()){

            // Runs an external "rm -r" process without waiting for it or checking its result;
            // start errors are ignored.
            String[] deleteCmd = {"rm", "-r", pathFileName};
            Runtime runtime = Runtime.getRuntime();

            try
            {
                runtime.exec(deleteCmd);
            }
            catch (IOException e) {}
        }
    }

    /**
     * Removes only the JPEG, not the slot's data file.
     */
    public boolean deleteImage(int index)
    {
        return deleteImageFile(index);
    }

    /*************************************
     * Remove the data file.
     *************************************/
    public boolean deleteDataFile(int index)
    {
        boolean removed = false;

        String dataFileName = getDataDir() + "/" + getDataFileName(index);
        File file = new File(dataFileName);

        //try to delete the file
        if(file.exists())
        {
            removed = file.delete();
        }
        return removed;
    }

    /**************************************
     * Removes the image file.
     **************************************/
    public boolean deleteImageFile(int index)
    {
        boolean removed = false;

        // An unknown index gives an empty path, which names no existing file, so false is
        // returned.
        String pathFileName = getImagePath(index);
        File file = new File(pathFileName);

        //try to delete the file
        if(file.exists())
        {
            removed = file.delete();
        }
        return removed;
    }

    /**
     * Keys are the JPEG base names set by selectImage; each maps to the same data name as the
     * matching index in getDataFileName.
     */
    public String getFileNameForKey(String key)
    {
        if ("IMG_mbook_id_copy".equals(key))
        {
            return "s1" + fileSuffix;
        }
        else if ("IMG_mbook_addr_proof".equals(key))
        {
            return "s2" + fileSuffix;
        }
        else if ("IMG_mbook_letter1".equals(key))
        {
            return "s3" + fileSuffix;
        }
        else if ("IMG_mbook_letter2".equals(key))
        {
            return "s4" + fileSuffix;
        }
        else if ("IMG_mbook_letter3".equals(key))
        {
            return "s5" + fileSuffix;
        }
        else if ("IMG_mbook_letter4".equals(key))
        {
            return "s6" + fileSuffix;
        }
        else
        {
            // Unknown keys fall back to "error.data" rather than null.
            return "error" + ".data";
        }
    }

    public String getDataFileName(int index)
    {
        switch (index)
        {
            case 1:
                return "s1" + fileSuffix;
            case 2:
                return "s2" + fileSuffix;
            case 3:
                return "s3" + fileSuffix;
            case 4:
                return "s4" + fileSuffix;
            case 5:
                return "s5" + fileSuffix;
            case 6:
                return "s6" + fileSuffix;
            default:
                return "error" + ".data";
        }
    }

    /********************************************************************************
     * Return the base file name of the selected image.
     ********************************************************************************/
    public String getBaseName()
    {
        return baseName;
    }

    public File getDataDir()
    {
        return new File (this.storageDir + dataSuffix);
    }

    public File getStorageDir()
    {
        return this.storageDir;
    }

    public String getExtension()
    {
        return this.extension;
    }

    /****************************************************************************
     * Index as follows:
     * id_copy = 1
     * addr_proof = 2
     * letters = 3,4,5,6
     ****************************************************************************/
    public String getImagePath(int index)
    {
        switch(index)
        {
            case 1:
                return getStorageDir() + "/" + "IMG_mbook_id_copy" + ".jpg";
            case 2:
                return getStorageDir() + "/" + "IMG_mbook_addr_proof" + ".jpg";
            case 3:
                return getStorageDir() + "/" + "IMG_mbook_letter1" + ".jpg";
            case 4:
                return getStorageDir() + "/" + "IMG_mbook_letter2" + ".jpg";
            case 5:
                return getStorageDir() + "/" + "IMG_mbook_letter3" + ".jpg";
            case 6:
                return getStorageDir() + "/" + "IMG_mbook_letter4" + ".jpg";
            default:
                return "";
        }
    }

    /**
     * Other indexes leave the previous name and extension in place.
     */
    public void selectImage(int index)
    {
        switch (index)
        {
            case 1:
                this.baseName 	= "IMG_mbook_id_copy";
                this.extension 	= ".jpg";
                break;
            case 2:
                this.baseName 	= "IMG_mbook_addr_proof";
                this.extension 	= ".jpg";
                break;
            case 3:
                this.baseName 	= "IMG_mbook_letter1";
                this.extension 	= ".jpg";
                break;
            case 4:
                this.baseName 	= "IMG_mbook_letter2";
                this.extension 	= ".jpg";
                break;
            case 5:
                this.baseName 	= "IMG_mbook_letter3";
                this.extension 	= ".jpg";
                break;
            case 6:
                this.baseName 	= "IMG_mbook_letter4";
                this.extension 	= ".jpg";
                break;
            default:
                break;
        }
    }

    public void initStorageDir(Context context)
    {
        /***************************************
         * Up to API 29 a public directory is used,
         * above it the app-specific pictures directory.
         ***************************************/

        File storageDirPrivate = null;

        // Q is API 29, so API 29 and lower take the public-directory branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
        {
            // The absolute path of the private "mbooking" directory is passed as the type name of
            // a public external directory.
            String publicStoragePath = context.getDir("mbooking", Context.MODE_PRIVATE).getAbsolutePath();
            storageDirPrivate = Environment.getExternalStoragePublicDirectory(publicStoragePath);
        }
        else
        {
            storageDirPrivate = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }

        // Create the storage directory if it does not exist
        if (!storageDirPrivate.exists() && !storageDirPrivate.mkdirs())
        {
            this.storageDir = null;
        }
        // Whether or not mkdirs succeeded, the field ends up holding the chosen directory.
        this.storageDir = storageDirPrivate;
    }
}
