/*
 * Converts a status-code JSON file into a MediaWiki table written to a text file. export builds
 * the table text from a header row plus the rows addCode produces for each code. It returns a
 * load-error code, a write-error code or success.
 */
package tv.telvaza.headend.tools.utils;

import java.io.IOException;
import java.util.HashMap;

import tv.telvaza.headend.status_codes.HeadendCodes;
import tv.telvaza.headend.status_codes.OperationCodes;
import tv.telvaza.tools.data.FileTools;
import tv.telvaza.tools.error.Code;
import tv.telvaza.tools.error.CodeJson;
import tv.telvaza.tools.error.CodeManager;
import tv.telvaza.tools.error.CodesJson;

public class JsonToWikiExport {
    
    private static String crlf = "\n";
    
    public static Code export(String jsonFileAdd,String outputFile){
        // Opens the table and writes a header row of four columns: the code, the Persian text, the
        // English text and the description.
        StringBuilder res = new StringBuilder("{| class=\"wikitable\" style=\"\"" + crlf
                + "|کد||فارسی||انگلیسی||توضیح" + crlf
                + "|-" + "\n");
        try {
            CodeManager codeManager = new CodeManager(new String[]{jsonFileAdd});
            CodesJson codesJson = codeManager.getCodesJson();
            HashMap<String, CodeJson> codes = codesJson.codes;
            // Codes come out in HashMap key order, so the table rows are not sorted.
            for (String s : codes.keySet()) {
                res.append(addCode(s, codeManager, codesJson));
            }
            res.append("|}");
        } catch (IOException ex) {
            return HeadendCodes.dataLaodError;
        }
        if (!FileTools.writeFileContentsFromString(outputFile, res.toString())) {
            return HeadendCodes.dataWriteOnDiskNotPossible;
        }
        return OperationCodes.success;
    }
    
    /**
     * Exports one fixed codes file to output.txt relative to the working directory.
     */
    public static void main(String[] args) {
        export("status_codes/shared_codes_2.json","output.txt");
    }
    
    /**
     * Returns one row for the code followed by one row per detail entry. Detail rows are keyed
     * "code,detail", so code "E1" with detail "2" gives "E1,2". A missing description becomes "-",
     * while a missing locale entry is appended as the text "null".
     */
    private static String addCode(String s, CodeManager codeManager,CodesJson codesJson){
        StringBuilder res = new StringBuilder("");
        CodeJson cj =  codesJson.codes.get(s);
        String fa = cj.locale.get("fa");
        String en = cj.locale.get("en");
        String desc = "-";
        if (cj.desc != null) {
            desc = cj.desc;
        }
        res.append("|").append(s).append("||").append(fa).append("||").append(en).append("||")
               .append(desc).append(crlf).append("|-").append(crlf);
        
        if(cj.details!=null){
            for (String deta : cj.details.keySet()) {
                CodeJson detailJson = cj.details.get(deta);
                String detailFa = detailJson.locale.get("fa");
                String detailEn = detailJson.locale.get("en");

                String detailDesc = detailJson.desc;
                if (detailDesc == null) {
                    detailDesc = "-";
                }
                
                res.append("|").append(s+","+deta).append("||").append(detailFa).append("||").append(detailEn).append("||") 
                .append(detailDesc).append(crlf).append("|-").append(crlf);
            }
        }
        
        return res.toString();
    }
    
}
