package com.norvolix.internal.ads.attributes

/**
 * Overrides for text/button colors and background of a native ad view.
 */
class AresNativeAdViewAttributes {
    /** The x coordinate (in pixels) representing the upper left corner of the ad view. */
    internal var upperLeftCornerX = 0

    /** The y coordinate (in pixels) representing the upper left corner of the ad view. */
    internal var upperLeftCornerY = 0

    /** Width of the ad view in pixels. */
    internal var widthPixel = 0

    /** Height of the ad view in pixels. */
    internal var heightPixel = 0

    /** Hex color to set as background of the ad view. */
    internal var backgroundColorHex: String? = null

    /** Hex color to set for title text color of the ad view. */
    internal var titleTextColorHex: String? = null

    /** Hex color to set for description text color of the ad view. */
    internal var descriptionTextColorHex: String? = null

    /** Hex color to set for button of the ad view. */
    internal var buttonColorHex: String? = null

    /** Hex color to set for button text of the ad view. */
    internal var buttonTextColorHex: String? = null

    /** Hex color to set for button border color of the ad view. */
    internal var buttonBorderColorHex: String? = null

    /**
     * Position and size are in pixels and stay 0 when not set.
     */
    fun getUpperLeftCornerX(): Int {
        return upperLeftCornerX
    }

    fun getUpperLeftCornerY(): Int {
        return upperLeftCornerY
    }

    fun getWidthPixel(): Int {
        return widthPixel
    }

    fun getHeightPixel(): Int {
        return heightPixel
    }

    /**
     * The color getters return null when no override is set.
     */
    fun getBackgroundColorHex(): String? {
        return backgroundColorHex
    }

    fun getTitleTextColorHex(): String? {
        return titleTextColorHex
    }

    fun getDescriptionTextColorHex(): String? {
        return descriptionTextColorHex
    }

    fun getButtonColorHex(): String? {
        return buttonColorHex
    }

    fun getButtonTextColorHex(): String? {
        return buttonTextColorHex
    }

    fun getButtonBorderColorHex(): String? {
        return buttonBorderColorHex
    }

    /**
     * Compares all ten fields, with null colors equal only to null, so instances with the same
     * overrides are interchangeable as map or set keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AresNativeAdViewAttributes) return false
        return upperLeftCornerX == other.upperLeftCornerX
                && upperLeftCornerY == other.upperLeftCornerY
                && widthPixel == other.widthPixel
                && heightPixel == other.heightPixel
                && backgroundColorHex == other.backgroundColorHex
                && titleTextColorHex == other.titleTextColorHex
                && descriptionTextColorHex == other.descriptionTextColorHex
                && buttonColorHex == other.buttonColorHex
                && buttonTextColorHex == other.buttonTextColorHex
                && buttonBorderColorHex == other.buttonBorderColorHex
    }

    /**
     * Uses the standard 31-multiplier hash over the same fields equals() compares, so equal
     * instances always get equal hashes. A null color adds 0, so with every field at its default
     * the result is 0. Int overflow wraps silently, which does not matter for hashing.
     */
    override fun hashCode(): Int {
        var hashCode = upperLeftCornerX
        hashCode = 31 * hashCode + upperLeftCornerY
        hashCode = 31 * hashCode + widthPixel
        hashCode = 31 * hashCode + heightPixel
        hashCode = 31 * hashCode + (backgroundColorHex?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (titleTextColorHex?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (descriptionTextColorHex?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (buttonColorHex?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (buttonTextColorHex?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (buttonBorderColorHex?.hashCode() ?: 0)
        return hashCode
    }

    /**
     * Lists every field for logging, and a null color prints as "null".
     */
    override fun toString(): String {
        return "AresNativeAdViewAttributes(" +
                "upperLeftCornerX=$upperLeftCornerX, " +
                "upperLeftCornerY=$upperLeftCornerY, " +
                "widthPixel=$widthPixel, " +
                "heightPixel=$heightPixel, " +
                "backgroundColorHex=$backgroundColorHex, " +
                "titleTextColorHex=$titleTextColorHex, " +
                "descriptionTextColorHex=$descriptionTextColorHex, " +
                "buttonColorHex=$buttonColorHex, " +
                "buttonTextColorHex=$buttonTextColorHex, " +
                "buttonBorderColorHex=$buttonBorderColorHex)"
    }
}
