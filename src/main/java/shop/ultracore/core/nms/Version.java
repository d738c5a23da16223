/*
 * Parses a dotted version string into three numbers and compares them by major, then minor, then
 * patch. The comparison methods that take a String parse it into a new Version and delegate to the
 * forms that take a Version, which build on isHigher and isEqual.
 */
package shop.ultracore.core.nms;

import it.ralrator.utilities.Integers;

public class Version {

    private final String versionString;
    private final int first, second, third;

    public Version(String versionString) {
        this.versionString = versionString;
        // Needs at least two dot-separated parts. For 1.16.5-R0.1-SNAPSHOT the parts give 1, 16
        // and 5. For 1.17-R0.1-SNAPSHOT the second part is cut at the dash, giving 1, 17 and 0.
        String[] versionSplit = versionString.split("\\.");
        this.first = Integers.getInteger(versionSplit[0]);
        if (versionSplit[1].contains("-")) {
            versionSplit[1] = versionSplit[1].substring(0, versionSplit[1].indexOf("-"));
            this.third = 0;
        } else
            this.third = versionSplit.length > 2 ? Integers.getInteger(versionSplit[2].substring(0, 1)) : 0;
        this.second = Integers.getInteger(versionSplit[1]);
    }

    public boolean isHigher(String version) {
        return this.isHigher(new Version(version));
    }

    public boolean isLower(String version) {
        return this.isLower(new Version(version));
    }

    public boolean isEqual(String version) {
        return this.isEqual(new Version(version));
    }

    public boolean isHigherOrEqual(String version) {
        return this.isHigherOrEqual(new Version(version));
    }

    public boolean isLowerOrEqual(String version) {
        return this.isLowerOrEqual(new Version(version));
    }

    public boolean isHigher(Version version) {
        if (this.first > version.first) return true;
        if (this.second > version.second && this.first == version.first) return true;
        // The patch decides only when minor and major are not lower, so 1.16.5 is higher than
        // 1.16.4.
        return this.third > version.third && this.second >= version.second && this.first >= version.first;
    }

    public boolean isLower(Version version) {
        return !this.isHigher(version) && !this.isEqual(version);
    }

    public boolean isLowerOrEqual(Version version) {
        return !(this.isHigher(version) && !this.isEqual(version));
    }

    public boolean isHigherOrEqual(Version version) {
        return !(!this.isHigher(version) && !this.isEqual(version));
    }

    public boolean isEqual(Version version) {
        return this.third == version.third && this.second == version.second && this.first == version.first;
    }

    public boolean isLegacy() {
        // 1.12 counts as legacy and 1.13 does not.
        return this.first <= 1 && second < 13;
    }

    public String getVersionString() {
        return this.versionString;
    }

    public String getVersionStringTrim() {
        // Cuts at the first dash and swaps dots for underscores, so 1.16.5-R0.1-SNAPSHOT gives
        // 1_16_5. A string without a dash throws StringIndexOutOfBoundsException.
        return this.versionString.substring(0, versionString.indexOf("-")).replace(".", "_");
    }

    public String getVersionStringDisplay() {
        return this.versionString.substring(0, versionString.indexOf("-"));
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }

    public int getThird() {
        return this.third;
    }

    public int getAsNumber() {
        // Joins the three numbers as digits, so 1.16.5 gives 1165 and 1.8.8 gives 188.
        return Integers.getInteger(this.first + "" + this.second + this.third);
    }

    @Override
    public String toString() {
        return "Version{" +
                "versionString='" + versionString + '\'' +
                ", first=" + first +
                ", second=" + second +
                ", third=" + third +
                '}';
    }
}
