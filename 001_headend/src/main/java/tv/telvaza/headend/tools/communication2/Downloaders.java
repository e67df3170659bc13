package tv.telvaza.headend.tools.communication2;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class contain several methods used for downloading resources from
 * internet or local server.
 *
 */
public class Downloaders {

    private static String httpD = "http://";

    static boolean done = false;

    static Thread t;
    static int tryDownload = 3;
    // counts the calls of downloadTxt that have returned, so a late worker of one changes nothing
    static int call = 0;

    private static String fileinTxt;

    /**
     * Download a Text file from specified path and write it on a file also 
     * returning it as a String to caller .
     * This method concatenates all lines of text file which is read from downloaded source.
     *
     * @param _link URL to a text file to download
     * @param fileName Path to a file to keep downloaded file
     * @return Downloaded Text file.
     */
    private static String downloadProcessTxt(String _link, String fileName) throws Exception {
        String link = _link;
        System.out.println("URL to download is : " + link);

        URL addURL = new URL(link.replace(".xmll", ".xml").replace("=", "").replace(" ", ""));
        try (BufferedReader inputTxtReader = new BufferedReader(new InputStreamReader(addURL.openStream()))) {
            String fileInStr = "";
            String str = inputTxtReader.readLine();

            if (str.contains("<?xml version=\"1.0\"?>") && str.length() > 40) {
                str = str.replace("<?xml version=\"1.0\"?>", "");
            } else if (str.contains("<?xml")) {
                str = " ";
            }
            while (str != null) {
                fileInStr += str + "\r\n";
                str = inputTxtReader.readLine();
            }
            // opened only now, so a failed download leaves the old file
            try (FileWriter xmlWriter = new FileWriter(fileName)) {
                xmlWriter.write(fileInStr);
                xmlWriter.flush();
            }
            return fileInStr;
        }

    }

    static boolean success = false;

    /**
     * Tries repeatedly to download a text file then returns it in format of 
     * a text.
     * @param _link Link to download from
     * @param fileName Name of file to keep text. 
     * @return a text downloaded at _link, null if it cannot download this file.
     * @throws IOException
     */
    public static synchronized String downloadTxt(final String _link, final String fileName) throws IOException {
        success = false;
        // Workers compare this number with call, so they act only while this call is still
        // waiting.
        final int thisCall = call;
        while (!done) {
            System.out.println("goint to try download");
            t = new Thread() {

                @Override
                public void run() {
                    try {
                        synchronized (Downloaders.class) {
                            if (thisCall != call) {
                                return;
                            }
                            // The test sees the value before the decrement. Starting from 3, the
                            // fourth worker to reach this point ends the call with null and sets
                            // the count to 4.
                            if (tryDownload-- == 0) {
                                System.out.println("nashod download konim");
                                done = true;
                                tryDownload = 4;
                                success = false;
                                Downloaders.class.notifyAll();
                            }
                        }

                        String text = downloadProcessTxt(_link, fileName);
                        synchronized (Downloaders.class) {
                            if (thisCall != call) {
                                return;
                            }
                            fileinTxt = text;
                            done = true;
                            success = true;
                            tryDownload = 4;
                            Downloaders.class.notifyAll();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            };
            t.start();
            try {
                // The class lock held by this synchronized method is released while waiting, so
                // workers can enter their blocks.
                Downloaders.class.wait(3 * 1000);
            } catch (InterruptedException ex) {
            }
        }
        done = false;
        // This runs before the lock is released, so workers still running for this call find
        // thisCall != call and change nothing.
        call++;
        System.out.println("File Downloaded");
        if (success) {
            return fileinTxt;
        } else {
            return null;
        }
    }

    /**
     * This method download a file from given Path and write it to output.
     * @param fAddress Link to download from
     * @param localFileName Name of file to keep downloaded text.
     * @param override if True it overrides the existing file. 
     */
    public static boolean downloadDataFile(String fAddress, final String localFileName, boolean override) {
        System.out.println(fAddress);
        File file = new File(localFileName);
        // An existing file over 1000 bytes counts as already downloaded unless override is set.
        if (file.exists() && file.length() > 1000 && !override) {
            System.out.println("file exists");
            return true;
        }
        OutputStream outStream = null;
        URLConnection uCon = null;
        InputStream is = null;

        try {
            int ByteRead, ByteWritten = 0;
            if (!fAddress.contains(httpD) && !fAddress.contains("https://")) {
                fAddress = httpD + fAddress;
            }
            fAddress = fAddress.replace(" ", "%20");
            URL Url = new URL(fAddress);

            uCon = Url.openConnection();
            is = Url.openStream();
            // opened once the URL has answered, so a failed request leaves the file as it was
            outStream = new BufferedOutputStream(
                    new FileOutputStream(localFileName));
            byte[] buf = new byte[1024];
            while ((ByteRead = is.read(buf)) != -1) {
                outStream.write(buf, 0, ByteRead);
                ByteWritten += ByteRead;
            }
            System.out.println("Downloaded Successfully.");
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                // only a failed close changes the answer of the try or the catch
                if (is != null) {
                    is.close();
                    if (outStream != null) {
                        outStream.close();
                    }
                }
            } catch (IOException e) {
                return false;
            }

        }
    }

    /**
     * Convert string to UTF8 format.
     * @param isoString a string which will change to UTF format.
     * @return a string in a UTF format.
     */
    public static String toUTF8Khallash(String isoString) {
        String utf8String = null;

        if (null != isoString && !isoString.equals("")) {
            try {
                byte[] stringBytesISO = isoString.getBytes("ISO-8859-1");
                utf8String = new String(stringBytesISO, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                System.out.println("UnsupportedEncodingException is: " + e.getMessage());
                utf8String = isoString;
            }

        } else {
            utf8String = isoString;
        }

        return utf8String;
    }
}
