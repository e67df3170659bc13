/*
 * Checks the status code tables and the loading behind them: every Code field resolves, "__"
 * fields hold their twin's key, status checks give the expected results, a server code file adds
 * to the shared codes and writes a compact min.json, the wiki export builds its table, and nms
 * Values carry their codes.
 */
package tv.telvaza.headend.status_codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import tv.telvaza.headend.tools.nms.Value;
import tv.telvaza.headend.tools.utils.JsonToWikiExport;
import tv.telvaza.tools.error.Code;

public class CodesTest {

    @Test
    public void everyCodeTableFieldResolvesToItsKey() throws Exception {
        // field.get(null) reads each public Code field as a static; none may be null.
        for (Class<?> table : new Class<?>[]{OperationCodes.class, StreamingCodes.class, HeadendCodes.class, NmsCodes.class}) {
            for (Field field : table.getFields()) {
                if (field.getType() == Code.class) {
                    assertNotNull(table.getSimpleName() + "." + field.getName(), field.get(null));
                }
            }
        }
        // A field named "__x" must hold the key string of the Code in field "x".
        for (Field field : HeadendCodes.class.getFields()) {
            if (field.getName().startsWith("__")) {
                Code code = (Code) HeadendCodes.class.getField(field.getName().substring(2)).get(null);
                assertEquals(field.get(null), code.getCode());
            }
        }
        // A detail's key joins its code and its detail number with a comma.
        assertEquals("202,13", OperationCodes.inputDataTypeIsNotValid.getCode());
        assertEquals("1606,2", StreamingCodes.destAuthFfmpeg.getCode());
        assertEquals("1611", StreamingCodes.disabled.getCode());
        assertEquals("1506", NmsCodes.nmeModuleNotImplementedYet.getCode());
    }

    @Test
    public void statusIsOkForSuccessAndStreaming() {
        assertTrue(Codes.isStatusOk(OperationCodes.success));
        assertTrue(Codes.isStatusOk(StreamingCodes.streaming));
        assertTrue(Codes.isStatusOk(StreamingCodes.streamingFfmpeg));
        assertFalse(Codes.isStatusOk(StreamingCodes.buffering));
        assertFalse(Codes.isStatusOk(OperationCodes.timeout));
        // Null gives false instead of throwing.
        assertFalse(Codes.isStatusOk(null));
    }

    @Test
    public void serverCodesAddToTheSharedOnes() throws Exception {
        // True when the file loads. Its codes and details then resolve next to the shared ones,
        // each key always returns the same object, and unit-server.min.json appears in the working
        // folder.
        assertTrue(Codes.addServerCustomCodes("unit-server", "status_codes/server_test.json"));
        assertEquals("1900,3", Codes.getStringByCode("1900,3").getCode());
        assertEquals("1600,2", Codes.getStringByCode("1600,2").getCode());
        assertSame(Codes.getStringByCode("1900"), Codes.getStringByCode("1900"));
        String minimum = new String(Files.readAllBytes(new File("unit-server.min.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(minimum.contains("\"1900\":{\"fa\":\"آزمون\",\"en\":\"test\"}"));
        assertTrue(minimum.contains("\"1900,3\":{\"fa\":\"جزء\",\"en\":\"part\"}"));
        // The minimum file keeps only the fa and en texts, all on one line.
        assertFalse(minimum.contains("desc") || minimum.contains("\n"));

        // A missing file gives false and keeps the codes already loaded.
        assertFalse(Codes.addServerCustomCodes("unit-missing", "status_codes/missing.json"));
        assertNotNull(Codes.getStringByCode("1900"));
    }

    @Test
    public void wikiExportHasARowForEachCodeAndDetail() throws Exception {
        // main writes output.txt as a MediaWiki table. Each row is "|key||fa||en||desc", with "-"
        // when there is no description, and "|-" separates rows.
        JsonToWikiExport.main(new String[0]);
        String table = new String(Files.readAllBytes(new File("output.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(table.startsWith("{| class=\"wikitable\""));
        assertTrue(table.contains("|200||موفق||success||-\n|-\n"));
        assertTrue(table.contains("|202,105||خطای داده ورودی: نام تکراری||input data error: duplicated name||-\n"));
        assertTrue(table.endsWith("|}"));

        // export takes a class path code file and the name of the file to write.
        JsonToWikiExport.export("status_codes/server_test.json", "server.txt");
        String server = new String(Files.readAllBytes(new File("server.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(server.contains("|1900||آزمون||test||a server's own code\n"));
        assertTrue(server.contains("|1900,3||جزء||part||-\n"));
    }

    @Test
    public void nmsValueCarriesTheCodeOfItsKey() {
        // The Value's code is the shared Code object for its key, and the test expects 1503 to
        // count as an ok status.
        Value value = new Value("x", "1503");
        assertSame(Codes.getStringByCode("1503"), value.getCode());
        assertEquals("1503", value.getStatusCode());
        assertTrue(value.isStatusOk());
    }
}
