package tv.telvaza.headend.tools.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

import tv.telvaza.headend.status_codes.OperationCodes;
import tv.telvaza.headend.tools.process_management.ProcessScheulation;
import tv.telvaza.headend.tools.process_management.SystemInfo;
import tv.telvaza.tools.error.Code;
import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.tools.stream.ClassLoaderStreamHandler;
import tv.telvaza.tools.stream.StreamHandler;

/**
 * <p> this class is tools, which is used to
 * <ol>
 * <li>create some folders</li>
 * <li>do os-dependent operations on some folders</li>
 * </ol>
 * </p>
 *
 */
public class FileTools {

    /**
     *
     * <p> create folders to the given file or folder path</p>
     * <p>the file or folder path is replaced with separators of runtime os</p>
     * <p> in case of file paths, there must be "." in them.</p>
     * @param fileOrFolderPath
     * @return true if mkdir done successfully or folder already had created before; false otherwise
     */
    public static boolean mkdirs(String fileOrFolderPath) {
        // Both separator styles are mapped first, so lastIndexOf finds the last segment for
        // either.
        fileOrFolderPath = fileOrFolderPath.replace("\\", File.separator).replace("/", File.separator);
        File file = new File(fileOrFolderPath);
        if (file.exists()) {
            return true;
        }
        int lastIndexOf = fileOrFolderPath.lastIndexOf(File.separator);
        if (lastIndexOf < 0) {
            if (!fileOrFolderPath.contains(".")) {
                return file.mkdir();
            }
            return true; //in this case no folder exists
        }
        String lastFileOrFolderName = fileOrFolderPath.substring(lastIndexOf + 1);
        if (!lastFileOrFolderName.contains(".")) {
            return file.mkdirs();
        }
        String folderPath = fileOrFolderPath.substring(0, lastIndexOf);
        File folder = new File(folderPath);
        boolean mkdirs = folder.exists() || folder.mkdirs();
        if (!mkdirs) {
            return false;
        }
        try {
            return new File(fileOrFolderPath).createNewFile();
        } catch (IOException ex) {
            Logger.e(ex);
            return false;
        }
    }

    /**
     *
     * <p> copy a file from given source file (in classpath) to a destination folder.</p>
     * <p> sourceFile must be only files. in other words, it must contain "." in itself.</p>
     * <p> destFolder must be a folder (without file name), and must end with file separator; otherwise, file separator at its end would be added</p>
     * <p> output file will be created with same name as input file (in classpath)</p>
     * @param sourceFile
     * @param destFolder
     * @return true if done successfully; false otherwise
     */
    public static boolean copyFileFromClassPath(String sourceFile, String destFolder) {
        try {
            if (!destFolder.endsWith(File.separator)) {
                destFolder += File.separator;
            }
            // The result is ignored here. A missing folder shows up when the output file is
            // opened, which is caught, and the method returns false.
            new File(destFolder).mkdirs();
            try (InputStream in = tv.telvaza.tools.data.FileTools.class.getClassLoader().getResourceAsStream(sourceFile)) {
                // a resource missing from the class path leaves no empty file behind
                if (in == null) {
                    return false;
                }
                // sourceFile is appended as given, so a resource path like "x/y.txt" is written to
                // destFolder + "x/y.txt". The folder x must already exist there.
                try (FileOutputStream out = new FileOutputStream(new File(destFolder + sourceFile))) {
                    IOUtils.copy(in, out);
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * read file from class path and return its contents as string
     *
     * @param filePath
     * @return read string, or empty string
     */
    public static String readFileFromClassPath(String filePath) {
        InputStream inputStream = null;
        try {
            StreamHandler handler = new ClassLoaderStreamHandler();
            inputStream = handler.open(filePath);
            ArrayList<String> fileContentsAsLines = tv.telvaza.tools.data.FileTools.getFileContentsAsLines(inputStream);
            StringBuilder fileContents = new StringBuilder();
            for (String line : fileContentsAsLines) {
                fileContents.append(line + "\n");
            }
            return fileContents.toString();
        } catch (IOException ex) {
            Logger.e(ex);
            return "";
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                Logger.e(ex);
            }
        }
    }

    public static boolean isFolderEmpty(String path) {
        File file = new File(path);
        // False for a missing path or for a plain file.
        return file.isDirectory() && file.list().length == 0;
    }

    /**
     * Copies with "cp -rf" and leaves src in place. On Windows nothing is done. Success is
     * returned whatever cp does.
     */
    public static Code moveFolder(String src, String dst) {
        if (!SystemInfo.isWindows()) {
            ProcessScheulation processScheulation = new ProcessScheulation(false, false, false, null, "cp -rf " + src + " " + dst + "", null, 0);
            processScheulation.waitForProcessToStart();
            processScheulation.waitToFinishProcess();
        }
        return OperationCodes.success;
    }

}
