/*
 * Holds the data scanned for one service: its SID, its name, its video id, its audio tracks and
 * optional bitrate and video details. A video id of 0 marks the channel as radio.
 */
package tv.telvaza.headend.tools.streaming.stream_info.bean;

import java.util.ArrayList;

public class AsiChannel {

    private String originalSID;
    /**
     * The list is final and getAudioTracks returns it directly, so any change the caller makes to
     * the returned list changes the channel.
     */
    private final ArrayList<AudioTrack> audioTracks = new ArrayList<>();
    private String name;
    /**
     * Defaults to 0 until a video stream sets it, and isRadio depends on that default.
     */
    private int vid;
    
    private String _totalBitRate;
    private String _videoCodec;
    private int _videoWidth;
    private int _videoHeight;
           
    
    /**
     * Visible only inside the package and counts the tracks added so far.
     */
    int getAudioTrackNumber() {
        return audioTracks.size();
    }

    public void addAudioTrack(AudioTrack at) {
        audioTracks.add(at);
    }

    public String getOriginalSID() {
        return originalSID;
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

    public void setOriginalSID(String originalSID) {
        this.originalSID = originalSID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    /**
     * True when no video stream was seen, or when the video stream's id could not be read and
     * stayed 0. An audio-only program is one example.
     */
    public boolean isRadio() {
        return vid == 0;
    }

    public String getTotalBitRate() {
        return _totalBitRate;
    }

    public void setTotalBitRate(String _totalBitRate) {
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
    
    
    

}
