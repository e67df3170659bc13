package tv.telvaza.headend.tools.streaming.probe_stream.beans.ffprobe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}programs"/>
 *         &lt;element ref="{}streams"/>
 *         &lt;element ref="{}format"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "programs",
        "streams",
        "format"
})
@XmlRootElement(name = "ffprobe")
public class Ffprobe {

    // JAXB reads this object from the root element ffprobe. The programs, streams and format
    // children must appear in that order, as propOrder sets. FIELD access means the fields, not
    // these accessors, are bound.
    @XmlElement(required = true)
    protected Programs programs;
    @XmlElement(required = true)
    protected Streams streams;
    @XmlElement(required = true)
    protected Format format;

    /**
     * Gets the value of the programs property.
     *
     * @return possible object is
     * {@link Programs }
     */
    public Programs getPrograms() {
        // Returns null when the document has no programs element; the required flag does not fill
        // in a value during unmarshalling.
        return programs;
    }

    /**
     * Sets the value of the programs property.
     *
     * @param value allowed object is
     *              {@link Programs }
     */
    public void setPrograms(Programs value) {
        this.programs = value;
    }

    /**
     * Gets the value of the streams property.
     *
     * @return possible object is
     * {@link Streams }
     */
    public Streams getStreams() {
        // This is the top-level streams list, of type Ffprobe.Streams. It is a different class
        // from Programs.Program.Streams, though both hold stream elements.
        return streams;
    }

    /**
     * Sets the value of the streams property.
     *
     * @param value allowed object is
     *              {@link Streams }
     */
    public void setStreams(Streams value) {
        this.streams = value;
    }

    /**
     * Gets the value of the format property.
     *
     * @return possible object is
     * {@link Format }
     */
    public Format getFormat() {
        // Returns null when the document has no format element.
        return format;
    }

    /**
     * Sets the value of the format property.
     *
     * @param value allowed object is
     *              {@link Format }
     */
    public void setFormat(Format value) {
        this.format = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * <p/>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p/>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="filename" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="nb_streams" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="nb_programs" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="format_name" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="format_long_name" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="start_time" type="{http://www.w3.org/2001/XMLSchema}double" />
     *       &lt;attribute name="duration" type="{http://www.w3.org/2001/XMLSchema}double" />
     *       &lt;attribute name="size" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="bit_rate" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="probe_score" type="{http://www.w3.org/2001/XMLSchema}int" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Format {

        /**
         * Every attribute is held in a wrapper type, so a missing attribute reads as null and not
         * as zero. Callers must check for null before unboxing.
         */
        @XmlAttribute(name = "filename")
        protected String filename;
        @XmlAttribute(name = "nb_streams")
        protected Integer nbStreams;
        @XmlAttribute(name = "nb_programs")
        protected Integer nbPrograms;
        @XmlAttribute(name = "format_name")
        protected String formatName;
        @XmlAttribute(name = "format_long_name")
        protected String formatLongName;
        @XmlAttribute(name = "start_time")
        protected Double startTime;
        @XmlAttribute(name = "duration")
        protected Double duration;
        @XmlAttribute(name = "size")
        protected Long size;
        /**
         * Integer holds bit rates up to 2147483647; a larger value in the XML will not fit this
         * field.
         */
        @XmlAttribute(name = "bit_rate")
        protected Integer bitRate;
        @XmlAttribute(name = "probe_score")
        protected Integer probeScore;

        /**
         * Gets the value of the filename property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getFilename() {
            return filename;
        }

        /**
         * Sets the value of the filename property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setFilename(String value) {
            this.filename = value;
        }

        /**
         * Gets the value of the nbStreams property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getNbStreams() {
            return nbStreams;
        }

        /**
         * Sets the value of the nbStreams property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setNbStreams(Integer value) {
            this.nbStreams = value;
        }

        /**
         * Gets the value of the nbPrograms property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getNbPrograms() {
            return nbPrograms;
        }

        /**
         * Sets the value of the nbPrograms property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setNbPrograms(Integer value) {
            this.nbPrograms = value;
        }

        /**
         * Gets the value of the formatName property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getFormatName() {
            return formatName;
        }

        /**
         * Sets the value of the formatName property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setFormatName(String value) {
            this.formatName = value;
        }

        /**
         * Gets the value of the formatLongName property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getFormatLongName() {
            return formatLongName;
        }

        /**
         * Sets the value of the formatLongName property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setFormatLongName(String value) {
            this.formatLongName = value;
        }

        /**
         * Gets the value of the startTime property.
         *
         * @return possible object is
         * {@link Double }
         */
        public Double getStartTime() {
            return startTime;
        }

        /**
         * Sets the value of the startTime property.
         *
         * @param value allowed object is
         *              {@link Double }
         */
        public void setStartTime(Double value) {
            this.startTime = value;
        }

        /**
         * Gets the value of the duration property.
         *
         * @return possible object is
         * {@link Double }
         */
        public Double getDuration() {
            return duration;
        }

        /**
         * Sets the value of the duration property.
         *
         * @param value allowed object is
         *              {@link Double }
         */
        public void setDuration(Double value) {
            this.duration = value;
        }

        /**
         * Gets the value of the size property.
         *
         * @return possible object is
         * {@link Long }
         */
        public Long getSize() {
            return size;
        }

        /**
         * Sets the value of the size property.
         *
         * @param value allowed object is
         *              {@link Long }
         */
        public void setSize(Long value) {
            this.size = value;
        }

        /**
         * Gets the value of the bitRate property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getBitRate() {
            return bitRate;
        }

        /**
         * Sets the value of the bitRate property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setBitRate(Integer value) {
            this.bitRate = value;
        }

        /**
         * Gets the value of the probeScore property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getProbeScore() {
            return probeScore;
        }

        /**
         * Sets the value of the probeScore property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setProbeScore(Integer value) {
            this.probeScore = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * <p/>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p/>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}program" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "program"
    })
    public static class Programs {

        // Holds one entry for each program element, in document order.
        @XmlElement(required = true)
        protected List<Program> program;

        /**
         * Gets the value of the program property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the program property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getProgram().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link Program }
         */
        public List<Program> getProgram() {
            // Creates the list on first access so callers never get null, even when no program
            // element was read.
            if (program == null) {
                program = new ArrayList<Program>();
            }
            return this.program;
        }


        /**
         * <p>Java class for anonymous complex type.
         * <p/>
         * <p>The following schema fragment specifies the expected content contained within this class.
         * <p/>
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{}tag" maxOccurs="unbounded" minOccurs="0"/>
         *         &lt;element ref="{}streams"/>
         *       &lt;/sequence>
         *       &lt;attribute name="program_id" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="program_num" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="nb_streams" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="pmt_pid" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="pcr_pid" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="start_pts" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="start_time" type="{http://www.w3.org/2001/XMLSchema}double" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "tag",
                "streams"
        })
        public static class Program {

            // Tag is declared required here, but the schema in the doc comment allows zero tags;
            // getTag still returns an empty list in that case.
            @XmlElement(required = true)
            protected List<Tag> tag;
            @XmlElement(required = true)
            protected Streams streams;
            // Each attribute is a nullable wrapper; a missing attribute reads as null.
            @XmlAttribute(name = "program_id")
            protected Integer programId;
            @XmlAttribute(name = "program_num")
            protected Integer programNum;
            @XmlAttribute(name = "nb_streams")
            protected Integer nbStreams;
            @XmlAttribute(name = "pmt_pid")
            protected Integer pmtPid;
            @XmlAttribute(name = "pcr_pid")
            protected Integer pcrPid;
            @XmlAttribute(name = "start_pts")
            protected Long startPts;
            @XmlAttribute(name = "start_time")
            protected Double startTime;

            /**
             * Gets the value of the tag property.
             * <p/>
             * <p/>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the tag property.
             * <p/>
             * <p/>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getTag().add(newItem);
             * </pre>
             * <p/>
             * <p/>
             * <p/>
             * Objects of the following type(s) are allowed in the list
             * {@link Tag }
             */
            public List<Tag> getTag() {
                // Creates the list on first access, so a program with no tags gives an empty list
                // and not null.
                if (tag == null) {
                    tag = new ArrayList<Tag>();
                }
                return this.tag;
            }

            /**
             * Gets the value of the streams property.
             *
             * @return possible object is
             * {@link Streams }
             */
            public Streams getStreams() {
                // Returns null when the program element had no streams child.
                return streams;
            }

            /**
             * Sets the value of the streams property.
             *
             * @param value allowed object is
             *              {@link Streams }
             */
            public void setStreams(Streams value) {
                this.streams = value;
            }

            /**
             * Gets the value of the programId property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getProgramId() {
                return programId;
            }

            /**
             * Sets the value of the programId property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setProgramId(Integer value) {
                this.programId = value;
            }

            /**
             * Gets the value of the programNum property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getProgramNum() {
                return programNum;
            }

            /**
             * Sets the value of the programNum property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setProgramNum(Integer value) {
                this.programNum = value;
            }

            /**
             * Gets the value of the nbStreams property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getNbStreams() {
                return nbStreams;
            }

            /**
             * Sets the value of the nbStreams property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setNbStreams(Integer value) {
                this.nbStreams = value;
            }

            /**
             * Gets the value of the pmtPid property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getPmtPid() {
                return pmtPid;
            }

            /**
             * Sets the value of the pmtPid property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setPmtPid(Integer value) {
                this.pmtPid = value;
            }

            /**
             * Gets the value of the pcrPid property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getPcrPid() {
                return pcrPid;
            }

            /**
             * Sets the value of the pcrPid property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setPcrPid(Integer value) {
                this.pcrPid = value;
            }

            /**
             * Gets the value of the startPts property.
             *
             * @return possible object is
             * {@link Long }
             */
            public Long getStartPts() {
                return startPts;
            }

            /**
             * Sets the value of the startPts property.
             *
             * @param value allowed object is
             *              {@link Long }
             */
            public void setStartPts(Long value) {
                this.startPts = value;
            }

            /**
             * Gets the value of the startTime property.
             *
             * @return possible object is
             * {@link Double }
             */
            public Double getStartTime() {
                return startTime;
            }

            /**
             * Sets the value of the startTime property.
             *
             * @param value allowed object is
             *              {@link Double }
             */
            public void setStartTime(Double value) {
                this.startTime = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * <p/>
             * <p>The following schema fragment specifies the expected content contained within this class.
             * <p/>
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;choice maxOccurs="unbounded" minOccurs="0">
             *         &lt;element ref="{}stream"/>
             *       &lt;/choice>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                    "stream"
            })
            public static class Streams {

                // This Streams is nested in Program and is a separate class from the top-level
                // Ffprobe.Streams. Its Stream type also carries a tag list, which the top-level
                // Stream does not.
                @XmlElement(required = true)
                protected List<Stream> stream;

                /**
                 * Gets the value of the stream property.
                 * <p/>
                 * <p/>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the stream property.
                 * <p/>
                 * <p/>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getStream().add(newItem);
                 * </pre>
                 * <p/>
                 * <p/>
                 * <p/>
                 * Objects of the following type(s) are allowed in the list
                 * {@link Stream }
                 */
                public List<Stream> getStream() {
                    // Creates the list on first access, so a program with no stream elements gives
                    // an empty list.
                    if (stream == null) {
                        stream = new ArrayList<Stream>();
                    }
                    return this.stream;
                }


                /**
                 * <p>Java class for anonymous complex type.
                 * <p/>
                 * <p>The following schema fragment specifies the expected content contained within this class.
                 * <p/>
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{}disposition"/>
                 *         &lt;element ref="{}tag" maxOccurs="unbounded" minOccurs="0"/>
                 *       &lt;/sequence>
                 *       &lt;attribute name="index" type="{http://www.w3.org/2001/XMLSchema}int" />
                 *       &lt;attribute name="codec_name" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="codec_long_name" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="profile" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="codec_type" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="codec_time_base" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="codec_tag_string" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="codec_tag" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="width" type="{http://www.w3.org/2001/XMLSchema}int" />
                 *       &lt;attribute name="height" type="{http://www.w3.org/2001/XMLSchema}int" />
                 *       &lt;attribute name="has_b_frames" type="{http://www.w3.org/2001/XMLSchema}int" />
                 *       &lt;attribute name="sample_aspect_ratio" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="display_aspect_ratio" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="pix_fmt" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="level" type="{http://www.w3.org/2001/XMLSchema}int" />
                 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="r_frame_rate" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="avg_frame_rate" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="time_base" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="start_pts" type="{http://www.w3.org/2001/XMLSchema}int" />
                 *       &lt;attribute name="start_time" type="{http://www.w3.org/2001/XMLSchema}double" />
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                        "disposition",
                        "tag"
                })
                public static class Stream {

                    // Unlike the top-level Stream, this nested stream carries its own tag list
                    // after disposition, in that order.
                    @XmlElement(required = true)
                    protected Disposition disposition;
                    @XmlElement(required = true)
                    protected List<Tag> tag;
                    @XmlAttribute(name = "index")
                    protected Integer index;
                    @XmlAttribute(name = "codec_name")
                    protected String codecName;
                    @XmlAttribute(name = "codec_long_name")
                    protected String codecLongName;
                    @XmlAttribute(name = "profile")
                    protected String profile;
                    @XmlAttribute(name = "codec_type")
                    protected String codecType;
                    @XmlAttribute(name = "codec_time_base")
                    protected String codecTimeBase;
                    @XmlAttribute(name = "codec_tag_string")
                    protected String codecTagString;
                    @XmlAttribute(name = "codec_tag")
                    protected String codecTag;
                    // Width and height stay null for streams that do not carry these attributes.
                    @XmlAttribute(name = "width")
                    protected Integer width;
                    @XmlAttribute(name = "height")
                    protected Integer height;
                    @XmlAttribute(name = "has_b_frames")
                    protected Integer hasBFrames;
                    @XmlAttribute(name = "sample_aspect_ratio")
                    protected String sampleAspectRatio;
                    @XmlAttribute(name = "display_aspect_ratio")
                    protected String displayAspectRatio;
                    @XmlAttribute(name = "pix_fmt")
                    protected String pixFmt;
                    @XmlAttribute(name = "level")
                    protected Integer level;
                    @XmlAttribute(name = "id")
                    protected String id;
                    @XmlAttribute(name = "r_frame_rate")
                    protected String rFrameRate;
                    @XmlAttribute(name = "avg_frame_rate")
                    protected String avgFrameRate;
                    @XmlAttribute(name = "time_base")
                    protected String timeBase;
                    @XmlAttribute(name = "start_pts")
                    protected Long startPts;
                    @XmlAttribute(name = "start_time")
                    protected Double startTime;

                    /**
                     * Gets the value of the disposition property.
                     *
                     * @return possible object is
                     *          {@link Disposition }
                     */
                    public Disposition getDisposition() {
                        return disposition;
                    }

                    /**
                     * Sets the value of the disposition property.
                     *
                     * @param value allowed object is
                     *              {@link Disposition }
                     */
                    public void setDisposition(Disposition value) {
                        this.disposition = value;
                    }

                    /**
                     * Gets the value of the tag property.
                     * <p/>
                     * <p/>
                     * This accessor method returns a reference to the live list,
                     * not a snapshot. Therefore any modification you make to the
                     * returned list will be present inside the JAXB object.
                     * This is why there is not a <CODE>set</CODE> method for the tag property.
                     * <p/>
                     * <p/>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     *    getTag().add(newItem);
                     * </pre>
                     * <p/>
                     * <p/>
                     * <p/>
                     * Objects of the following type(s) are allowed in the list
                     * {@link Tag }
                     */
                    public List<Tag> getTag() {
                        // Creates the list on first access, so a stream with no tags gives an
                        // empty list.
                        if (tag == null) {
                            tag = new ArrayList<Tag>();
                        }
                        return this.tag;
                    }

                    /**
                     * Gets the value of the index property.
                     *
                     * @return possible object is
                     * {@link Integer }
                     */
                    public Integer getIndex() {
                        return index;
                    }

                    /**
                     * Sets the value of the index property.
                     *
                     * @param value allowed object is
                     *              {@link Integer }
                     */
                    public void setIndex(Integer value) {
                        this.index = value;
                    }

                    /**
                     * Gets the value of the codecName property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getCodecName() {
                        return codecName;
                    }

                    /**
                     * Sets the value of the codecName property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setCodecName(String value) {
                        this.codecName = value;
                    }

                    /**
                     * Gets the value of the codecLongName property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getCodecLongName() {
                        return codecLongName;
                    }

                    /**
                     * Sets the value of the codecLongName property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setCodecLongName(String value) {
                        this.codecLongName = value;
                    }

                    /**
                     * Gets the value of the profile property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getProfile() {
                        return profile;
                    }

                    /**
                     * Sets the value of the profile property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setProfile(String value) {
                        this.profile = value;
                    }

                    /**
                     * Gets the value of the codecType property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getCodecType() {
                        return codecType;
                    }

                    /**
                     * Sets the value of the codecType property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setCodecType(String value) {
                        this.codecType = value;
                    }

                    /**
                     * Gets the value of the codecTimeBase property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getCodecTimeBase() {
                        return codecTimeBase;
                    }

                    /**
                     * Sets the value of the codecTimeBase property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setCodecTimeBase(String value) {
                        this.codecTimeBase = value;
                    }

                    /**
                     * Gets the value of the codecTagString property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getCodecTagString() {
                        return codecTagString;
                    }

                    /**
                     * Sets the value of the codecTagString property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setCodecTagString(String value) {
                        this.codecTagString = value;
                    }

                    /**
                     * Gets the value of the codecTag property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getCodecTag() {
                        return codecTag;
                    }

                    /**
                     * Sets the value of the codecTag property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setCodecTag(String value) {
                        this.codecTag = value;
                    }

                    /**
                     * Gets the value of the width property.
                     *
                     * @return possible object is
                     *          {@link Integer }
                     */
                    public Integer getWidth() {
                        return width;
                    }

                    /**
                     * Sets the value of the width property.
                     *
                     * @param value allowed object is
                     *              {@link Integer }
                     */
                    public void setWidth(Integer value) {
                        this.width = value;
                    }

                    /**
                     * Gets the value of the height property.
                     *
                     * @return possible object is
                     *          {@link Integer }
                     */
                    public Integer getHeight() {
                        return height;
                    }

                    /**
                     * Sets the value of the height property.
                     *
                     * @param value allowed object is
                     *              {@link Integer }
                     */
                    public void setHeight(Integer value) {
                        this.height = value;
                    }

                    /**
                     * Gets the value of the hasBFrames property.
                     *
                     * @return possible object is
                     *          {@link Integer }
                     */
                    public Integer getHasBFrames() {
                        return hasBFrames;
                    }

                    /**
                     * Sets the value of the hasBFrames property.
                     *
                     * @param value allowed object is
                     *              {@link Integer }
                     */
                    public void setHasBFrames(Integer value) {
                        this.hasBFrames = value;
                    }

                    /**
                     * Gets the value of the sampleAspectRatio property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getSampleAspectRatio() {
                        return sampleAspectRatio;
                    }

                    /**
                     * Sets the value of the sampleAspectRatio property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setSampleAspectRatio(String value) {
                        this.sampleAspectRatio = value;
                    }

                    /**
                     * Gets the value of the displayAspectRatio property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getDisplayAspectRatio() {
                        return displayAspectRatio;
                    }

                    /**
                     * Sets the value of the displayAspectRatio property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setDisplayAspectRatio(String value) {
                        this.displayAspectRatio = value;
                    }

                    /**
                     * Gets the value of the pixFmt property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getPixFmt() {
                        return pixFmt;
                    }

                    /**
                     * Sets the value of the pixFmt property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setPixFmt(String value) {
                        this.pixFmt = value;
                    }

                    /**
                     * Gets the value of the level property.
                     *
                     * @return possible object is
                     *          {@link Integer }
                     */
                    public Integer getLevel() {
                        return level;
                    }

                    /**
                     * Sets the value of the level property.
                     *
                     * @param value allowed object is
                     *              {@link Integer }
                     */
                    public void setLevel(Integer value) {
                        this.level = value;
                    }

                    /**
                     * Gets the value of the id property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getId() {
                        return id;
                    }

                    /**
                     * Sets the value of the id property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setId(String value) {
                        this.id = value;
                    }

                    /**
                     * Gets the value of the rFrameRate property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getRFrameRate() {
                        return rFrameRate;
                    }

                    /**
                     * Sets the value of the rFrameRate property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setRFrameRate(String value) {
                        this.rFrameRate = value;
                    }

                    /**
                     * Gets the value of the avgFrameRate property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getAvgFrameRate() {
                        return avgFrameRate;
                    }

                    /**
                     * Sets the value of the avgFrameRate property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setAvgFrameRate(String value) {
                        this.avgFrameRate = value;
                    }

                    /**
                     * Gets the value of the timeBase property.
                     *
                     * @return possible object is
                     *          {@link String }
                     */
                    public String getTimeBase() {
                        return timeBase;
                    }

                    /**
                     * Sets the value of the timeBase property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setTimeBase(String value) {
                        this.timeBase = value;
                    }

                    /**
                     * Gets the value of the startPts property.
                     *
                     * @return possible object is
                     *          {@link Long }
                     */
                    public Long getStartPts() {
                        return startPts;
                    }

                    /**
                     * Sets the value of the startPts property.
                     *
                     * @param value allowed object is
                     *              {@link Long }
                     */
                    public void setStartPts(Long value) {
                        this.startPts = value;
                    }

                    /**
                     * Gets the value of the startTime property.
                     *
                     * @return possible object is
                     *          {@link Double }
                     */
                    public Double getStartTime() {
                        return startTime;
                    }

                    /**
                     * Sets the value of the startTime property.
                     *
                     * @param value allowed object is
                     *              {@link Double }
                     */
                    public void setStartTime(Double value) {
                        this.startTime = value;
                    }


                    /**
                     * <p>Java class for anonymous complex type.
                     * <p/>
                     * <p>The following schema fragment specifies the expected content contained within this class.
                     * <p/>
                     * <pre>
                     * &lt;complexType>
                     *   &lt;complexContent>
                     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                     *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="dub" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="original" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="comment" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="lyrics" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="karaoke" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="forced" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="hearing_impaired" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="visual_impaired" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="clean_effects" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *       &lt;attribute name="attached_pic" type="{http://www.w3.org/2001/XMLSchema}int" />
                     *     &lt;/restriction>
                     *   &lt;/complexContent>
                     * &lt;/complexType>
                     * </pre>
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class Disposition {

                        /**
                         * The field is named _default because default is a reserved word in Java;
                         * the XML attribute name is still "default".
                         */
                        @XmlAttribute(name = "default")
                        protected Integer _default;
                        @XmlAttribute(name = "dub")
                        protected Integer dub;
                        @XmlAttribute(name = "original")
                        protected Integer original;
                        @XmlAttribute(name = "comment")
                        protected Integer comment;
                        @XmlAttribute(name = "lyrics")
                        protected Integer lyrics;
                        @XmlAttribute(name = "karaoke")
                        protected Integer karaoke;
                        @XmlAttribute(name = "forced")
                        protected Integer forced;
                        @XmlAttribute(name = "hearing_impaired")
                        protected Integer hearingImpaired;
                        @XmlAttribute(name = "visual_impaired")
                        protected Integer visualImpaired;
                        @XmlAttribute(name = "clean_effects")
                        protected Integer cleanEffects;
                        @XmlAttribute(name = "attached_pic")
                        protected Integer attachedPic;

                        /**
                         * Gets the value of the default property.
                         *
                         * @return possible object is
                         * {@link Integer }
                         */
                        public Integer getDefault() {
                            return _default;
                        }

                        /**
                         * Sets the value of the default property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setDefault(Integer value) {
                            this._default = value;
                        }

                        /**
                         * Gets the value of the dub property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getDub() {
                            return dub;
                        }

                        /**
                         * Sets the value of the dub property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setDub(Integer value) {
                            this.dub = value;
                        }

                        /**
                         * Gets the value of the original property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getOriginal() {
                            return original;
                        }

                        /**
                         * Sets the value of the original property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setOriginal(Integer value) {
                            this.original = value;
                        }

                        /**
                         * Gets the value of the comment property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getComment() {
                            return comment;
                        }

                        /**
                         * Sets the value of the comment property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setComment(Integer value) {
                            this.comment = value;
                        }

                        /**
                         * Gets the value of the lyrics property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getLyrics() {
                            return lyrics;
                        }

                        /**
                         * Sets the value of the lyrics property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setLyrics(Integer value) {
                            this.lyrics = value;
                        }

                        /**
                         * Gets the value of the karaoke property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getKaraoke() {
                            return karaoke;
                        }

                        /**
                         * Sets the value of the karaoke property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setKaraoke(Integer value) {
                            this.karaoke = value;
                        }

                        /**
                         * Gets the value of the forced property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getForced() {
                            return forced;
                        }

                        /**
                         * Sets the value of the forced property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setForced(Integer value) {
                            this.forced = value;
                        }

                        /**
                         * Gets the value of the hearingImpaired property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getHearingImpaired() {
                            return hearingImpaired;
                        }

                        /**
                         * Sets the value of the hearingImpaired property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setHearingImpaired(Integer value) {
                            this.hearingImpaired = value;
                        }

                        /**
                         * Gets the value of the visualImpaired property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getVisualImpaired() {
                            return visualImpaired;
                        }

                        /**
                         * Sets the value of the visualImpaired property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setVisualImpaired(Integer value) {
                            this.visualImpaired = value;
                        }

                        /**
                         * Gets the value of the cleanEffects property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getCleanEffects() {
                            return cleanEffects;
                        }

                        /**
                         * Sets the value of the cleanEffects property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setCleanEffects(Integer value) {
                            this.cleanEffects = value;
                        }

                        /**
                         * Gets the value of the attachedPic property.
                         *
                         * @return possible object is
                         *          {@link Integer }
                         */
                        public Integer getAttachedPic() {
                            return attachedPic;
                        }

                        /**
                         * Sets the value of the attachedPic property.
                         *
                         * @param value allowed object is
                         *              {@link Integer }
                         */
                        public void setAttachedPic(Integer value) {
                            this.attachedPic = value;
                        }

                    }


                    /**
                     * <p>Java class for anonymous complex type.
                     * <p/>
                     * <p>The following schema fragment specifies the expected content contained within this class.
                     * <p/>
                     * <pre>
                     * &lt;complexType>
                     *   &lt;complexContent>
                     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                     *       &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *     &lt;/restriction>
                     *   &lt;/complexContent>
                     * &lt;/complexType>
                     * </pre>
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class Tag {

                        /**
                         * This Tag is nested in Stream and is a separate class from Program.Tag.
                         * The two have the same shape but cannot be used in place of each other.
                         */
                        @XmlAttribute(name = "key")
                        protected String key;
                        @XmlAttribute(name = "value")
                        protected String value;

                        /**
                         * Gets the value of the key property.
                         *
                         * @return possible object is
                         * {@link String }
                         */
                        public String getKey() {
                            return key;
                        }

                        /**
                         * Sets the value of the key property.
                         *
                         * @param value allowed object is
                         *              {@link String }
                         */
                        public void setKey(String value) {
                            this.key = value;
                        }

                        /**
                         * Gets the value of the value property.
                         *
                         * @return possible object is
                         * {@link String }
                         */
                        public String getValue() {
                            return value;
                        }

                        /**
                         * Sets the value of the value property.
                         *
                         * @param value allowed object is
                         *              {@link String }
                         */
                        public void setValue(String value) {
                            this.value = value;
                        }

                    }
                }
            }


            /**
             * <p>Java class for anonymous complex type.
             * <p/>
             * <p>The following schema fragment specifies the expected content contained within this class.
             * <p/>
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Tag {

                /**
                 * Holds a tag at program level. It is separate from the Tag class nested in
                 * Stream.
                 */
                @XmlAttribute(name = "key")
                protected String key;
                @XmlAttribute(name = "value")
                protected String value;

                /**
                 * Gets the value of the key property.
                 *
                 * @return possible object is
                 * {@link String }
                 */
                public String getKey() {
                    return key;
                }

                /**
                 * Sets the value of the key property.
                 *
                 * @param value allowed object is
                 *              {@link String }
                 */
                public void setKey(String value) {
                    this.key = value;
                }

                /**
                 * Gets the value of the value property.
                 *
                 * @return possible object is
                 * {@link String }
                 */
                public String getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 *
                 * @param value allowed object is
                 *              {@link String }
                 */
                public void setValue(String value) {
                    this.value = value;
                }

            }

        }
    }


    /**
     * <p>Java class for anonymous complex type.
     * <p/>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p/>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;choice maxOccurs="unbounded" minOccurs="0">
     *         &lt;element ref="{}stream"/>
     *       &lt;/choice>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "stream"
    })
    public static class Streams {

        // Holds one entry for each stream element directly under the streams child of ffprobe, in
        // document order.
        @XmlElement(required = true)
        protected List<Stream> stream;

        /**
         * Gets the value of the stream property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the stream property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getStream().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link Stream }
         */
        public List<Stream> getStream() {
            // Creates the list on first access, so a document with no stream elements gives an
            // empty list and not null.
            if (stream == null) {
                stream = new ArrayList<Stream>();
            }
            return this.stream;
        }


        /**
         * <p>Java class for anonymous complex type.
         * <p/>
         * <p>The following schema fragment specifies the expected content contained within this class.
         * <p/>
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{}disposition"/>
         *       &lt;/sequence>
         *       &lt;attribute name="index" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="codec_name" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="codec_long_name" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="profile" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="codec_type" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="codec_time_base" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="codec_tag_string" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="codec_tag" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="width" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="height" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="has_b_frames" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="sample_aspect_ratio" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="display_aspect_ratio" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="pix_fmt" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="level" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="r_frame_rate" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="avg_frame_rate" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="time_base" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="start_pts" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="start_time" type="{http://www.w3.org/2001/XMLSchema}double" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "disposition"
        })
        public static class Stream {

            // This top-level stream has only a disposition child and no tag list, unlike the
            // Stream nested in Program.
            @XmlElement(required = true)
            protected Disposition disposition;
            @XmlAttribute(name = "index")
            protected Integer index;
            @XmlAttribute(name = "codec_name")
            protected String codecName;
            @XmlAttribute(name = "codec_long_name")
            protected String codecLongName;
            @XmlAttribute(name = "profile")
            protected String profile;
            @XmlAttribute(name = "codec_type")
            protected String codecType;
            @XmlAttribute(name = "codec_time_base")
            protected String codecTimeBase;
            @XmlAttribute(name = "codec_tag_string")
            protected String codecTagString;
            @XmlAttribute(name = "codec_tag")
            protected String codecTag;
            // Width and height stay null for streams that do not carry these attributes.
            @XmlAttribute(name = "width")
            protected Integer width;
            @XmlAttribute(name = "height")
            protected Integer height;
            @XmlAttribute(name = "has_b_frames")
            protected Integer hasBFrames;
            @XmlAttribute(name = "sample_aspect_ratio")
            protected String sampleAspectRatio;
            @XmlAttribute(name = "display_aspect_ratio")
            protected String displayAspectRatio;
            @XmlAttribute(name = "pix_fmt")
            protected String pixFmt;
            @XmlAttribute(name = "level")
            protected Integer level;
            @XmlAttribute(name = "id")
            protected String id;
            @XmlAttribute(name = "r_frame_rate")
            protected String rFrameRate;
            @XmlAttribute(name = "avg_frame_rate")
            protected String avgFrameRate;
            @XmlAttribute(name = "time_base")
            protected String timeBase;
            @XmlAttribute(name = "start_pts")
            protected Long startPts;
            @XmlAttribute(name = "start_time")
            protected Double startTime;

            /**
             * Gets the value of the disposition property.
             *
             * @return possible object is
             * {@link Disposition }
             */
            public Disposition getDisposition() {
                return disposition;
            }

            /**
             * Sets the value of the disposition property.
             *
             * @param value allowed object is
             *              {@link Disposition }
             */
            public void setDisposition(Disposition value) {
                this.disposition = value;
            }

            /**
             * Gets the value of the index property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getIndex() {
                return index;
            }

            /**
             * Sets the value of the index property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setIndex(Integer value) {
                this.index = value;
            }

            /**
             * Gets the value of the codecName property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getCodecName() {
                return codecName;
            }

            /**
             * Sets the value of the codecName property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setCodecName(String value) {
                this.codecName = value;
            }

            /**
             * Gets the value of the codecLongName property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getCodecLongName() {
                return codecLongName;
            }

            /**
             * Sets the value of the codecLongName property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setCodecLongName(String value) {
                this.codecLongName = value;
            }

            /**
             * Gets the value of the profile property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getProfile() {
                return profile;
            }

            /**
             * Sets the value of the profile property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setProfile(String value) {
                this.profile = value;
            }

            /**
             * Gets the value of the codecType property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getCodecType() {
                return codecType;
            }

            /**
             * Sets the value of the codecType property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setCodecType(String value) {
                this.codecType = value;
            }

            /**
             * Gets the value of the codecTimeBase property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getCodecTimeBase() {
                return codecTimeBase;
            }

            /**
             * Sets the value of the codecTimeBase property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setCodecTimeBase(String value) {
                this.codecTimeBase = value;
            }

            /**
             * Gets the value of the codecTagString property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getCodecTagString() {
                return codecTagString;
            }

            /**
             * Sets the value of the codecTagString property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setCodecTagString(String value) {
                this.codecTagString = value;
            }

            /**
             * Gets the value of the codecTag property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getCodecTag() {
                return codecTag;
            }

            /**
             * Sets the value of the codecTag property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setCodecTag(String value) {
                this.codecTag = value;
            }

            /**
             * Gets the value of the width property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getWidth() {
                return width;
            }

            /**
             * Sets the value of the width property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setWidth(Integer value) {
                this.width = value;
            }

            /**
             * Gets the value of the height property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getHeight() {
                return height;
            }

            /**
             * Sets the value of the height property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setHeight(Integer value) {
                this.height = value;
            }

            /**
             * Gets the value of the hasBFrames property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getHasBFrames() {
                return hasBFrames;
            }

            /**
             * Sets the value of the hasBFrames property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setHasBFrames(Integer value) {
                this.hasBFrames = value;
            }

            /**
             * Gets the value of the sampleAspectRatio property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getSampleAspectRatio() {
                return sampleAspectRatio;
            }

            /**
             * Sets the value of the sampleAspectRatio property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setSampleAspectRatio(String value) {
                this.sampleAspectRatio = value;
            }

            /**
             * Gets the value of the displayAspectRatio property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getDisplayAspectRatio() {
                return displayAspectRatio;
            }

            /**
             * Sets the value of the displayAspectRatio property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setDisplayAspectRatio(String value) {
                this.displayAspectRatio = value;
            }

            /**
             * Gets the value of the pixFmt property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getPixFmt() {
                return pixFmt;
            }

            /**
             * Sets the value of the pixFmt property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setPixFmt(String value) {
                this.pixFmt = value;
            }

            /**
             * Gets the value of the level property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getLevel() {
                return level;
            }

            /**
             * Sets the value of the level property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setLevel(Integer value) {
                this.level = value;
            }

            /**
             * Gets the value of the id property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getId() {
                return id;
            }

            /**
             * Sets the value of the id property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setId(String value) {
                this.id = value;
            }

            /**
             * Gets the value of the rFrameRate property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getRFrameRate() {
                return rFrameRate;
            }

            /**
             * Sets the value of the rFrameRate property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setRFrameRate(String value) {
                this.rFrameRate = value;
            }

            /**
             * Gets the value of the avgFrameRate property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getAvgFrameRate() {
                return avgFrameRate;
            }

            /**
             * Sets the value of the avgFrameRate property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setAvgFrameRate(String value) {
                this.avgFrameRate = value;
            }

            /**
             * Gets the value of the timeBase property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getTimeBase() {
                return timeBase;
            }

            /**
             * Sets the value of the timeBase property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setTimeBase(String value) {
                this.timeBase = value;
            }

            /**
             * Gets the value of the startPts property.
             *
             * @return possible object is
             * {@link Long }
             */
            public Long getStartPts() {
                return startPts;
            }

            /**
             * Sets the value of the startPts property.
             *
             * @param value allowed object is
             *              {@link Long }
             */
            public void setStartPts(Long value) {
                this.startPts = value;
            }

            /**
             * Gets the value of the startTime property.
             *
             * @return possible object is
             * {@link Double }
             */
            public Double getStartTime() {
                return startTime;
            }

            /**
             * Sets the value of the startTime property.
             *
             * @param value allowed object is
             *              {@link Double }
             */
            public void setStartTime(Double value) {
                this.startTime = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * <p/>
             * <p>The following schema fragment specifies the expected content contained within this class.
             * <p/>
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="dub" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="original" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="comment" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="lyrics" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="karaoke" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="forced" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="hearing_impaired" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="visual_impaired" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="clean_effects" type="{http://www.w3.org/2001/XMLSchema}int" />
             *       &lt;attribute name="attached_pic" type="{http://www.w3.org/2001/XMLSchema}int" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Disposition {

                /**
                 * The field is named _default because default is a reserved word in Java; the XML
                 * attribute name is still "default".
                 */
                @XmlAttribute(name = "default")
                protected Integer _default;
                @XmlAttribute(name = "dub")
                protected Integer dub;
                @XmlAttribute(name = "original")
                protected Integer original;
                @XmlAttribute(name = "comment")
                protected Integer comment;
                @XmlAttribute(name = "lyrics")
                protected Integer lyrics;
                @XmlAttribute(name = "karaoke")
                protected Integer karaoke;
                @XmlAttribute(name = "forced")
                protected Integer forced;
                @XmlAttribute(name = "hearing_impaired")
                protected Integer hearingImpaired;
                @XmlAttribute(name = "visual_impaired")
                protected Integer visualImpaired;
                @XmlAttribute(name = "clean_effects")
                protected Integer cleanEffects;
                @XmlAttribute(name = "attached_pic")
                protected Integer attachedPic;

                /**
                 * Gets the value of the default property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getDefault() {
                    return _default;
                }

                /**
                 * Sets the value of the default property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setDefault(Integer value) {
                    this._default = value;
                }

                /**
                 * Gets the value of the dub property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getDub() {
                    return dub;
                }

                /**
                 * Sets the value of the dub property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setDub(Integer value) {
                    this.dub = value;
                }

                /**
                 * Gets the value of the original property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getOriginal() {
                    return original;
                }

                /**
                 * Sets the value of the original property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setOriginal(Integer value) {
                    this.original = value;
                }

                /**
                 * Gets the value of the comment property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getComment() {
                    return comment;
                }

                /**
                 * Sets the value of the comment property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setComment(Integer value) {
                    this.comment = value;
                }

                /**
                 * Gets the value of the lyrics property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getLyrics() {
                    return lyrics;
                }

                /**
                 * Sets the value of the lyrics property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setLyrics(Integer value) {
                    this.lyrics = value;
                }

                /**
                 * Gets the value of the karaoke property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getKaraoke() {
                    return karaoke;
                }

                /**
                 * Sets the value of the karaoke property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setKaraoke(Integer value) {
                    this.karaoke = value;
                }

                /**
                 * Gets the value of the forced property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getForced() {
                    return forced;
                }

                /**
                 * Sets the value of the forced property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setForced(Integer value) {
                    this.forced = value;
                }

                /**
                 * Gets the value of the hearingImpaired property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getHearingImpaired() {
                    return hearingImpaired;
                }

                /**
                 * Sets the value of the hearingImpaired property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setHearingImpaired(Integer value) {
                    this.hearingImpaired = value;
                }

                /**
                 * Gets the value of the visualImpaired property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getVisualImpaired() {
                    return visualImpaired;
                }

                /**
                 * Sets the value of the visualImpaired property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setVisualImpaired(Integer value) {
                    this.visualImpaired = value;
                }

                /**
                 * Gets the value of the cleanEffects property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getCleanEffects() {
                    return cleanEffects;
                }

                /**
                 * Sets the value of the cleanEffects property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setCleanEffects(Integer value) {
                    this.cleanEffects = value;
                }

                /**
                 * Gets the value of the attachedPic property.
                 *
                 * @return possible object is
                 * {@link Integer }
                 */
                public Integer getAttachedPic() {
                    return attachedPic;
                }

                /**
                 * Sets the value of the attachedPic property.
                 *
                 * @param value allowed object is
                 *              {@link Integer }
                 */
                public void setAttachedPic(Integer value) {
                    this.attachedPic = value;
                }

            }
        }
    }

}
