/*
 * Stateless file helpers behind a lazily created singleton: storage paths, an existence test, copy
 * and move, and ZIP extraction. unzipFile walks the entries of a stream, creating directories
 * itself and handing each file entry to unzipFileFromZipFile, which writes it under the target
 * path. Both go through isInsideFolder, which compares canonical paths, so entries that climb out
 * of the target folder are not written.
 */
package com.welmevo.library.control.managers;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FilesManager
{

    /**
     * Bytes in one mebibyte, 1048576, as a float so a byte count divided by it gives fractional
     * megabytes: 1572864 / MB is 1.5.
     */
    public static final float MB = 1024f * 1024f;
    private static FilesManager instance;

    public static FilesManager getManager() {
        if (instance == null)
            instance = new FilesManager();
        return instance;
    }

    private FilesManager() {
    }

    public String getExternalFilesDir() {
        // Throws NullPointerException when the platform returns no external files directory, for
        // example when shared storage is unavailable.
        return ApplicationManager.getContext().getExternalFilesDir(null).getPath();
    }

    public String getInternalFilesDir() {
        return "/data/data/" + ApplicationManager.getContext().getPackageName();
    }

    public boolean isFileExisted(String fileName) {
        boolean result = false;
        // A null fileName makes the File constructor throw; that is caught and reported as false.
        try {
            File file = new File(fileName);
            if (file.exists())
                result = true;
        } catch (NullPointerException error) {
        }
        return result;
    }

    public void cutAndPasteFile(File src, File dst) throws IOException {
        // The source is deleted only after copyFile returns; a failed copy throws first and leaves
        // the source in place.
        copyFile(src, dst);
        src.delete();
    }

    public void copyFile(File src, File dst) throws IOException {
        // Creates dst if it is missing; FileOutputStream then truncates an existing file, so the
        // copy replaces its content.
        dst.createNewFile();
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    public ZipInputStream getFileFromZip(InputStream zipFileStream) throws IOException {
        ZipInputStream zis = new ZipInputStream(zipFileStream);
        // Advances to the first entry so the returned stream reads that entry's bytes; an archive
        // without entries gives null.
        ZipEntry ze = zis.getNextEntry();

        if (ze != null) {
            Log.w("", "extracting file: '" + ze.getName() + "'...");
        } else {
            zis = null;
        }
        return zis;
    }

    /**
     * unzippingPath is joined to entry names without adding a separator, so it must end with one:
     * "/x/out" + "a.txt" gives "/x/outa.txt". Any exception stops extraction partway and returns
     * false.
     */
    public boolean unzipFile(String unzippingPath, FileInputStream fin)
    {

        ZipInputStream zipIS = new ZipInputStream(fin);
        try {

            ZipEntry ze;
            while ((ze = zipIS.getNextEntry()) != null) {
                Log.v("unzipFile", "Unzipping " + ze.getName());

                if (ze.isDirectory()) {
                    // A directory entry such as "a/b/" is cut at its last slash to "a/b" and
                    // created under unzippingPath; one that resolves outside is skipped without
                    // stopping extraction.
                    File dir = new File(unzippingPath + ze.getName().substring(0, ze.getName().lastIndexOf("/")));
                    if (isInsideFolder(unzippingPath, dir.getPath()) && !dir.exists()) dir.mkdirs();
                } else {
                    // unzipFile's result reflects only exceptions, so a skipped file entry still
                    // lets it return true.
                    unzipFileFromZipFile(unzippingPath, zipIS, ze);
                }
                zipIS.closeEntry();
            }

            zipIS.close();

        } catch (Exception e) {
            Log.e("unzipFile", "Unzipping Exception", e);
            try {
                zipIS.close();
            } catch (IOException closeError) {
                Log.e("unzipFile", "Closing Exception", closeError);
            }
            return false;
        }

        return true;
    }

    /**
     * Single-entry form of the directory branch in unzipFile. It returns true only when a new
     * directory was made; files, directories that exist or lie outside, and errors give false.
     */
    public boolean unzipFolderFromZipFile(String unzippingPath, ZipEntry ze)
    {
        boolean result = false;
        try
        {
            if (ze.isDirectory()) {
                File dir = new File(unzippingPath + ze.getName().substring(0, ze.getName().lastIndexOf("/")));
                if (isInsideFolder(unzippingPath, dir.getPath()) && !dir.exists())
                    result = dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean unzipFileFromZipFile(String unzippingPath, ZipInputStream zipIS, ZipEntry ze)
    {
        boolean result = false;
        try
        {
            // Entries whose path resolves outside unzippingPath, for example "../a.txt", are
            // skipped and return false.
            if (!isInsideFolder(unzippingPath, unzippingPath + ze.getName()))
                return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
        try
        {
            // Probe open: it creates an empty file. If that throws because the parent folder is
            // missing, the catch creates the folder from the part before the last slash.
            FileOutputStream fout = new FileOutputStream(unzippingPath + ze.getName());
            fout.close();
        } catch (IOException e) {
            // Parent folder is missing, create it
            String name= unzippingPath + ze.getName();
            int posOfSlash= name.lastIndexOf("/");
            File folder = new File(name.substring(0,posOfSlash));
            folder.mkdirs();
        }
        try (FileOutputStream fOS = new FileOutputStream(unzippingPath + ze.getName())) {
            // Copies one byte per read call until the entry ends at -1.
            for (int c = zipIS.read(); c != -1; c = zipIS.read()) {
                fOS.write(c);
            }

            // Closing the entry here leaves the stream ready for the next getNextEntry.
            zipIS.closeEntry();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isInsideFolder(String folder, String path) throws IOException {
        // Canonical paths resolve "." and ".." and symbolic links before comparing, so
        // "/x/out/../y" becomes "/x/y".
        String base = new File(folder).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The added separator keeps siblings that share a prefix out: base "/x/out" accepts
        // "/x/out/a" but not "/x/outside/a".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }
}
