package tv.telvaza.headend.tools.streaming.stream_info.bean;

/**
 * one audio track of a channel: its PID and language
 */
public class AudioTrack {

    private final int pid;
    private final String language;

    /**
     * The language is stored as given, without a check, so it may be null.
     */
    public AudioTrack(int pid, String language) {
        this.pid = pid;
        this.language = language;
    }

    public int getPid() {
        return pid;
    }

    public String getLanguage() {
        return language;
    }
}
