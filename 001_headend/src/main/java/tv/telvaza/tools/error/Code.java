package tv.telvaza.tools.error;

/**
 * one status code with its Persian and English texts; a detail has the key "code,detail"
 */
public class Code {

    private final String code;
    private final String fa;
    private final String en;

    /**
     * Only classes of this package create codes.
     */
    Code(String code, String fa, String en) {
        this.code = code;
        this.fa = fa;
        this.en = en;
    }

    public String getCode() {
        return code;
    }
}
