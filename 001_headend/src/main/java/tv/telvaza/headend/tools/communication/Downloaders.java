package tv.telvaza.headend.tools.communication;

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
 * All state is static and shared by the downloads: downloadTxt runs one call at a time.
 */
public class Downloaders {

    private static String httpD = "http://";

    static boolean done = false;
    static Thread t;
    static int tryDownload = 3;
    // counts the calls of downloadTxt that have returned
    static int call = 0;

    private static String downloadProcessTxt(String url, String fileName) throws Exception {

        System.out.println("URL to download is : " + url);
        // The URL is normalized by turning ".xmll" into ".xml" and stripping every "=" and space.
        URL addURL = new URL(url.replace(".xmll", ".xml").replace("=", "").replace(" ", ""));
        try (BufferedReader inputTxtReader = new BufferedReader(new InputStreamReader(addURL.openStream()))) {
            String fileInStr = "";
            String str;

            str = inputTxtReader.readLine();
            // A first line that is only the XML declaration becomes blank. If more content follows the
            // declaration on the same line (length > 40), only the declaration is removed.
            if (str.contains(("<?xml version=\"1.0\"?>")) && str.length() > 40) {
                str = str.replace("<?xml version=\"1.0\"?>", "");
            } else if (str.contains(("<?xml"))) {
                str = " ";
            }
            // Every line is rejoined with CRLF, including the last one.
            while (str != null) {
                fileInStr += str + "\r\n";
                str = inputTxtReader.readLine();
            }

            //Write Xml To File, opened only now so a failed download leaves the old one
            try (FileWriter xmlWriter = new FileWriter(fileName)) {
                xmlWriter.write(fileInStr);
                xmlWriter.flush();
            }
            return fileInStr;
        }
    }

    private static String fileinTxt;
    static boolean success = false;

    /**
     * Starts a new worker every 3000 ms until done is set. Each worker decrements tryDownload, and
     * when it reaches 0 done is set with success=false and null is returned. One call runs at a time,
     * and a worker whose call has returned changes nothing.
     */
    public static synchronized String downloadTxt(final String url, final String fileName) throws IOException {
        success = false;
        final int thisCall = call;
        while (done == false) {
            System.out.println("goint to try download");
            t = new Thread() {
                @Override
                public void run() {

                    try {
                        synchronized (Downloaders.class) {
                            if (thisCall != call) {
                                return;
                            }
                            // Even after reaching 0 the worker still attempts the download and writes
                            // the file, but its call has returned by then.
                            if (tryDownload-- == 0) {
                                System.out.println("nashod download konim");
                                done = true;
                                tryDownload = 4;
                                success = false;
                                Downloaders.class.notifyAll();
                            }
                        }
                        String text = downloadProcessTxt(url, fileName);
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
                Downloaders.class.wait(3000);
            } catch (InterruptedException ex) {

            }
        }
        done = false;
        call++;
        System.out.println("File Downloaded");
        // done is cleared so the next call loops again.
        return (success) ? fileinTxt : null;
    }

    /**
     * An existing file larger than 1000 bytes is kept unless override is set.
     */
    public static boolean downloadDataFile(String fAddress, String localFileName, boolean override) {
        System.out.println(fAddress);
        File file = new File(localFileName);

        if (file.exists() && file.length() > 1000 && override == false) {
            System.out.println("file exists");
            return true;
        }

        OutputStream outStream = null;
        URLConnection uCon = null;

        InputStream is = null;
        try {
            URL Url;
            byte[] buf;
            int ByteRead, ByteWritten = 0;

            if (!fAddress.contains(httpD) && !fAddress.contains("https://")) {
                fAddress = httpD + fAddress;
            }
            fAddress = fAddress.replace(" ", "%20");
            Url = new URL(fAddress);

            uCon = Url.openConnection();
            is = Url.openStream();
            // opened once the URL has answered, so a failed request leaves the file as it was
            outStream = new BufferedOutputStream(new FileOutputStream(localFileName));
            buf = new byte[1024];
            while ((ByteRead = is.read(buf)) != -1) {
                outStream.write(buf, 0, ByteRead);
                ByteWritten += ByteRead;
            }
            System.out.println("Downloaded Successfully.");
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closes the streams; only a failed close changes the answer of the try or the catch.
            if (is != null) {
                try {
                    is.close();
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e) {
                    return false;
                }
            }
        }

    }

    // Reinterprets the ISO-8859-1 bytes of the string as UTF-8.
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
