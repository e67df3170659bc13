/*
 * Holds what was probed for one channel: sid, name, vid, audio tracks, total bit rate, video codec
 * and size, and stream URL. Callers fill it through the setters and addAudioTrack, and isRadio and
 * isAvailable derive yes-or-no states from vid and _totalBitRate.
 */
package tv.telvaza.headend.tools.streaming.probe_stream.beans;

import java.util.ArrayList;

import tv.telvaza.headend.tools.streaming.stream_info.bean.AudioTrack;

public class ProbedChannel {

    private int sid;
    /**
     * Created once and never replaced, so getAudioTracks hands out this live list; callers'
     * changes alter the channel, and duplicate tracks are kept in the order added.
     */
    private final ArrayList<AudioTrack> audioTracks = new ArrayList<>();
    private String name;
    /**
     * Stays 0 unless setVid is called, and 0 makes isRadio return true.
     */
    private int vid;
    /**
     * Stays 0 until setTotalBitRate gives a positive value, so a fresh channel is unavailable.
     */
    private int _totalBitRate;
    private String _videoCodec;
    private int _videoWidth;
    private int _videoHeight;
    private String streamUrl;

    /**
     * Counts the tracks added so far, 0 before any addAudioTrack call.
     */
    int getAudioTrackNumber() {
        return audioTracks.size();
    }


    public void addAudioTrack(AudioTrack at) {
        audioTracks.add(at);
    }

    public int getSid() {
        return sid;
    }

    public ArrayList<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    public String getName() {
        return name;
    }

    public int getVid() {
        return vid;
    }

    public void setSid(int originalSID) {
        this.sid = originalSID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public boolean isRadio() {
        return vid == 0;
    }

    public int getTotalBitRate() {
        return _totalBitRate;
    }

    public void setTotalBitRate(int _totalBitRate) {
        this._totalBitRate = _totalBitRate;
    }

    public String getVideoCodec() {
        return _videoCodec;
    }

    public void setVideoCodec(String _videoCodec) {
        this._videoCodec = _videoCodec;
    }

    public int getVideoWidth() {
        return _videoWidth;
    }

    public void setVideoWidth(int _videoWidth) {
        this._videoWidth = _videoWidth;
    }

    public int getVideoHeight() {
        return _videoHeight;
    }

    public void setVideoHeight(int _videoHeight) {
        this._videoHeight = _videoHeight;
    }

    public String getStreamUrl() {
        return this.streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    // A channel without any measured bit rate is treated as unavailable.
    public boolean isAvailable() {
        return _totalBitRate > 0;
    }

}
