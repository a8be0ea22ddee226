// Stand-in for the maker's font library enum su.ixneren.lib.api.fonts.PlaceType: how a text is anchored at (x, y).
package su.ixneren.lib.api.fonts;

public enum PlaceType {
    /** text starts at x, y is the top */
    DEFAULT,
    /** text ends at x (right-aligned), y is the top */
    LEFT,
    /** text centred horizontally on x, y is the top */
    CENTERED,
    /** text centred on the point (x, y) on both axes */
    ALIGN_CENTER
}
