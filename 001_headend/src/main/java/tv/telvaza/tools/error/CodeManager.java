/*
 * Reads JSON code files from the class path, merges their codes, flattens each code's details into
 * "code,detail" keys and builds one Code per key. Lookups and the minimum export walk the same
 * flattened map, so both see the same keys.
 */
package tv.telvaza.tools.error;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;

import tv.telvaza.tools.data.FileTools;
import tv.telvaza.tools.stream.ClassLoaderStreamHandler;

/**
 * loads code files from the class path, later files adding to the earlier ones, and gives
 * one Code object for each code and detail key ("1600", "1600,2")
 */
public class CodeManager {

    private final CodesJson codesJson = new CodesJson();
    /**
     * Filled from a HashMap, so its order is hash order, with each code's details right after it.
     */
    private final Map<String, CodeJson> entries = new LinkedHashMap<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();

    public CodeManager(String[] files) throws IOException {
        for (String file : files) {
            // Null names are skipped; a missing resource throws FileNotFoundException and ends
            // construction.
            if (file == null) {
                continue;
            }
            try (InputStream in = new ClassLoaderStreamHandler().open(file)) {
                CodesJson read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), CodesJson.class);
                // A later file's code replaces the earlier entry whole, details included; they are
                // not merged.
                codesJson.codes.putAll(read.codes);
            }
        }
        for (Map.Entry<String, CodeJson> entry : codesJson.codes.entrySet()) {
            entries.put(entry.getKey(), entry.getValue());
            if (entry.getValue().details != null) {
                // Only one level is flattened: details nested inside a detail get no key.
                for (Map.Entry<String, CodeJson> detail : entry.getValue().details.entrySet()) {
                    entries.put(entry.getKey() + "," + detail.getKey(), detail.getValue());
                }
            }
        }
        for (Map.Entry<String, CodeJson> entry : entries.entrySet()) {
            Map<String, String> locale = entry.getValue().locale;
            // Every entry and detail needs a locale map, or this throws; a missing fa or en text
            // becomes null. Each key gets one Code, so repeated lookups return the same object.
            codes.put(entry.getKey(), new Code(entry.getKey(), locale.get("fa"), locale.get("en")));
        }
    }

    public Code getStringByCode(String code) {
        return codes.get(code);
    }

    public CodesJson getCodesJson() {
        return codesJson;
    }

    /**
     * writes every code and detail key with only its fa and en texts as compact JSON to
     * name.min.json
     */
    public void setMinimumFile(String name) throws IOException {
        Map<String, Map<String, String>> minimum = new LinkedHashMap<>();
        for (Map.Entry<String, CodeJson> entry : entries.entrySet()) {
            Map<String, String> texts = new LinkedHashMap<>();
            texts.put("fa", entry.getValue().locale.get("fa"));
            texts.put("en", entry.getValue().locale.get("en"));
            minimum.put(entry.getKey(), texts);
        }
        // The path is relative to the working folder; a false result becomes an IOException.
        if (!FileTools.writeFileContentsFromString(name + ".min.json", new Gson().toJson(minimum))) {
            throw new IOException("could not write " + name + ".min.json");
        }
    }
}
