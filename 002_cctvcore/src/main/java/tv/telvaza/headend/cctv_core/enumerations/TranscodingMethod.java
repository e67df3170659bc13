/*
 * Lists the four transcoding methods a channel's type field can hold.
 */
package tv.telvaza.headend.cctv_core.enumerations;

public enum TranscodingMethod {
    vlcTranscoding, ffmpegTranscoding, vlc, ffmpeg
}
