/*
 * Declares the headend status codes twice: as raw key strings and as Code objects looked up
 * through Codes when the class loads. Each Code field pairs with the string constant of the same
 * name minus the two leading underscores. A field holds whatever Codes.getStringByCode returned at
 * class load, which is null when the shared manager could not be built. Code objects looked up
 * later with a string constant come from the manager in use at that time.
 */
package tv.telvaza.headend.status_codes;

import tv.telvaza.tools.error.Code;

public class HeadendCodes {

    /**
     * The config and data errors use 1700 to 1703. The disk-write variant uses the separate key
     * "1710,1".
     */
    public static final String __configLoadingError = "1700";
    public static final String __configSaveError = "1701";
    public static final String __dataLaodError = "1702";
    public static final String __dataSaveError = "1703";
    public static final String __dataWriteOnDiskNotPossible = "1710,1";
    public static final String __notConfigured = "1704";
    /**
     * The missing-tool codes share the base 1705 and differ only in the number after the comma,
     * from 1 to 5.
     */
    public static final String __notInstalledVlc = "1705,1";
    public static final String __notInstalledFfmpeg = "1705,2";
    public static final String __notInstalledFfprobe = "1705,3";
    public static final String __notInstalledCrtmp = "1705,4";
    public static final String __notInstalledAdobeMS = "1705,5";

    /**
     * Channel lookup and limit errors, keys 1706 to 1709.
     */
    public static final String __chanWithSpecNameNotFound = "1706";
    public static final String __chanWithThatNameAlreadyExists = "1707";
    public static final String __chanWithIndexDoesntExist = "1708";
    public static final String __ChanNumberReachedMuximumAllowed = "1709";

    public static final String __processNotStarted = "1711";

    /**
     * Input-data keys reuse the base 202. That base is the same key as
     * OperationCodes.inputDataNotValid, so both look up the same entry.
     */
    public static final String __inputDataErrorIPFormat = "202,102";
    public static final String __inputDataErrorNull = "202,103";
    public static final String __inputDataErrorPortRangeViolated = "202,104";
    public static final String __inputDataError = "202";

    /**
     * The mount errors and the "before" states run from 1712 to 1718 without a gap.
     */
    public static final String __mountErrorMountPointCannotBeCreated = "1712";
    public static final String __mountErrorAuth = "1713";
    public static final String __mountErrorSourceError = "1714";
    public static final String __mountError = "1715";
    public static final String __mountErrorDstFolderNotEmpty = "1716";
    public static final String __mountedBefore = "1717";
    public static final String __configuredBefore = "1718";
    /**
     * This key belongs to the 202 input-data family, although it is declared after the mount
     * codes.
     */
    public static final String __inputDataErrorDuplicatedName = "202,105";

    /**
     * The fields are initialized in declaration order. The first lookup triggers the static
     * initializer of Codes, so the shared manager exists before any field is filled.
     */
    public static final Code
            configLoadingError = Codes.getStringByCode(__configLoadingError),
            configSaveError = Codes.getStringByCode(__configSaveError),
            dataLaodError = Codes.getStringByCode(__dataLaodError),
            dataSaveError = Codes.getStringByCode(__dataSaveError),
            dataWriteOnDiskNotPossible = Codes.getStringByCode(__dataWriteOnDiskNotPossible),
            notConfigured = Codes.getStringByCode(__notConfigured),
            notInstalledVlc = Codes.getStringByCode(__notInstalledVlc),
            notInstalledFfmpeg = Codes.getStringByCode(__notInstalledFfmpeg),
            notInstalledFfprobe = Codes.getStringByCode(__notInstalledFfprobe),
            notInstalledCrtmp = Codes.getStringByCode(__notInstalledCrtmp),
            notInstalledAdobeMS = Codes.getStringByCode(__notInstalledAdobeMS),
            chanWithSpecNameNotFound = Codes.getStringByCode(__chanWithSpecNameNotFound),
            chanWithThatNameAlreadyExists = Codes.getStringByCode(__chanWithThatNameAlreadyExists),
            chanWithIndexDoesntExist = Codes.getStringByCode(__chanWithIndexDoesntExist),
            ChanNumberReachedMuximumAllowed = Codes.getStringByCode(__ChanNumberReachedMuximumAllowed),
            processNotStarted = Codes.getStringByCode(__processNotStarted),
            inputDataErrorIPFormat = Codes.getStringByCode(__inputDataErrorIPFormat),
            inputDataErrorPortRangeViolated = Codes.getStringByCode(__inputDataErrorPortRangeViolated),
            inputDataErrorNull = Codes.getStringByCode(__inputDataErrorNull),
            inputDataError = Codes.getStringByCode(__inputDataError),
            mountErrorMountPointCannotBeCreated = Codes.getStringByCode(__mountErrorMountPointCannotBeCreated),
            mountErrorAuth = Codes.getStringByCode(__mountErrorAuth),
            mountErrorSourceError = Codes.getStringByCode(__mountErrorSourceError),
            mountError = Codes.getStringByCode(__mountError),
            mountErrorDstFolderNotEmpty = Codes.getStringByCode(__mountErrorDstFolderNotEmpty),
            mountedBefore = Codes.getStringByCode(__mountedBefore),
            configuredBefore = Codes.getStringByCode(__configuredBefore),
            inputDataErrorDuplicatedName = Codes.getStringByCode(__inputDataErrorDuplicatedName);


}
