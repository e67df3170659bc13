/*
 * Registers one JAXB factory method for each class in the nested bean tree that mirrors ffprobe's
 * XML output: the root, the top-level streams, the programs with their own streams, the format,
 * and the disposition and tag elements. Each method returns a new, empty instance and sets no
 * fields, so filling the objects is left to the unmarshaller or the caller.
 */
package tv.telvaza.headend.tools.streaming.probe_stream.beans.ffprobe;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Ffprobe createFfprobe() {
        return new Ffprobe();
    }

    public Ffprobe.Streams createFfprobeStreams() {
        return new Ffprobe.Streams();
    }

    public Ffprobe.Streams.Stream createFfprobeStreamsStream() {
        return new Ffprobe.Streams.Stream();
    }

    public Ffprobe.Programs createFfprobePrograms() {
        return new Ffprobe.Programs();
    }

    public Ffprobe.Programs.Program createFfprobeProgramsProgram() {
        return new Ffprobe.Programs.Program();
    }

    public Ffprobe.Programs.Program.Streams createFfprobeProgramsProgramStreams() {
        return new Ffprobe.Programs.Program.Streams();
    }

    public Ffprobe.Programs.Program.Streams.Stream createFfprobeProgramsProgramStreamsStream() {
        return new Ffprobe.Programs.Program.Streams.Stream();
    }

    public Ffprobe.Format createFfprobeFormat() {
        return new Ffprobe.Format();
    }

    public Ffprobe.Streams.Stream.Disposition createFfprobeStreamsStreamDisposition() {
        return new Ffprobe.Streams.Stream.Disposition();
    }

    public Ffprobe.Programs.Program.Tag createFfprobeProgramsProgramTag() {
        return new Ffprobe.Programs.Program.Tag();
    }

    public Ffprobe.Programs.Program.Streams.Stream.Disposition createFfprobeProgramsProgramStreamsStreamDisposition() {
        return new Ffprobe.Programs.Program.Streams.Stream.Disposition();
    }

    public Ffprobe.Programs.Program.Streams.Stream.Tag createFfprobeProgramsProgramStreamsStreamTag() {
        return new Ffprobe.Programs.Program.Streams.Stream.Tag();
    }

}
