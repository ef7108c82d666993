/*
 * Immutable record of six version and location fields describing a version mismatch, with
 * field-by-field equals, a matching hashCode and a readable toString.
 */
package com.zenmefen.game.support;

public final class IncompatibleVersionError {
    public final Object actualVersion;
    public final Object compilerVersion;
    public final Object languageVersion;
    public final KotlinClassIdentifierField expectedVersion;
    public final String filePath;
    public final MetadataBytesSource classId;

    /**
     * languageVersion arrives as a KotlinClassIdentifierField but is stored as Object, like
     * actualVersion and compilerVersion.
     */
    public IncompatibleVersionError(Object actualVersion, Object compilerVersion, KotlinClassIdentifierField languageVersion, KotlinClassIdentifierField expectedVersion, String filePath, MetadataBytesSource classId) {
        this.actualVersion = actualVersion;
        this.compilerVersion = compilerVersion;
        this.languageVersion = languageVersion;
        this.expectedVersion = expectedVersion;
        this.filePath = filePath;
        this.classId = classId;
    }

    /**
     * Only compilerVersion and languageVersion go through ObjectEquality.areEqual; the other four
     * fields are dereferenced directly, so equals needs them non-null.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IncompatibleVersionError) {
                IncompatibleVersionError incompatibleVersionError = (IncompatibleVersionError) other;
                if (this.actualVersion.equals(incompatibleVersionError.actualVersion) && ObjectEquality.areEqual(this.compilerVersion, incompatibleVersionError.compilerVersion) && ObjectEquality.areEqual(this.languageVersion, incompatibleVersionError.languageVersion) && this.expectedVersion.equals(incompatibleVersionError.expectedVersion) && this.filePath.equals(incompatibleVersionError.filePath) && this.classId.equals(incompatibleVersionError.classId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the usual 31-multiplier chain, with a null compilerVersion or languageVersion counting
     * as 0. filePath is folded in through HashCombiner.combine and classId's hash is added last.
     */
    @Override
    public final int hashCode() {
        int result = this.actualVersion.hashCode() * 31;
        Object compiler = this.compilerVersion;
        int result2 = (result + (compiler == null ? 0 : compiler.hashCode())) * 31;
        Object language = this.languageVersion;
        return this.classId.hashCode() + HashCombiner.combine((this.expectedVersion.hashCode() + ((result2 + (language != null ? language.hashCode() : 0)) * 31)) * 31, 31, this.filePath);
    }

    /**
     * The label reads IncompatibleVersionErrorData rather than the class name.
     */
    @Override
    public final String toString() {
        return "IncompatibleVersionErrorData(actualVersion=" + this.actualVersion + ", compilerVersion=" + this.compilerVersion + ", languageVersion=" + this.languageVersion + ", expectedVersion=" + this.expectedVersion + ", filePath=" + this.filePath + ", classId=" + this.classId + ")";
    }
}
