/*
 * Describes symbol sizes and works out each size's capacity once, at construction. A static table
 * holds thirty fixed sizes. Each entry stores its width and height, its region width and height,
 * and an i0_2 value. That value's M array of permissions.Position blocks, together with its L,
 * gives dataCapacity. toString prints only the id.
 */
package datamatrix;

import com.android.billingclient.api.i0_2;

public final class SymbolSize {

    /**
     * Ids run 1 to 30: entries 1 to 24 have equal width and height, and entries 25 to 30 do not.
     * Constructor order is width, height, region width, region height, so entry 27 is 12 wide and
     * 26 high, with regions 10 by 24. Only entry 24 passes two Position blocks.
     */
    public static final SymbolSize[] SYMBOLS = new SymbolSize[]{
            new SymbolSize(1, 10, 10, 8, 8, new i0_2(5, new permissions.Position(1, 3, 2))),
            new SymbolSize(2, 12, 12, 10, 10, new i0_2(7, new permissions.Position(1, 5, 2))),
            new SymbolSize(3, 14, 14, 12, 12, new i0_2(10, new permissions.Position(1, 8, 2))),
            new SymbolSize(4, 16, 16, 14, 14, new i0_2(12, new permissions.Position(1, 12, 2))),
            new SymbolSize(5, 18, 18, 16, 16, new i0_2(14, new permissions.Position(1, 18, 2))),
            new SymbolSize(6, 20, 20, 18, 18, new i0_2(18, new permissions.Position(1, 22, 2))),
            new SymbolSize(7, 22, 22, 20, 20, new i0_2(20, new permissions.Position(1, 30, 2))),
            new SymbolSize(8, 24, 24, 22, 22, new i0_2(24, new permissions.Position(1, 36, 2))),
            new SymbolSize(9, 26, 26, 24, 24, new i0_2(28, new permissions.Position(1, 44, 2))),
            new SymbolSize(10, 32, 32, 14, 14, new i0_2(36, new permissions.Position(1, 62, 2))),
            new SymbolSize(11, 36, 36, 16, 16, new i0_2(42, new permissions.Position(1, 86, 2))),
            new SymbolSize(12, 40, 40, 18, 18, new i0_2(48, new permissions.Position(1, 114, 2))),
            new SymbolSize(13, 44, 44, 20, 20, new i0_2(56, new permissions.Position(1, 144, 2))),
            new SymbolSize(14, 48, 48, 22, 22, new i0_2(68, new permissions.Position(1, 174, 2))),
            new SymbolSize(15, 52, 52, 24, 24, new i0_2(42, new permissions.Position(2, 102, 2))),
            new SymbolSize(16, 64, 64, 14, 14, new i0_2(56, new permissions.Position(2, 140, 2))),
            new SymbolSize(17, 72, 72, 16, 16, new i0_2(36, new permissions.Position(4, 92, 2))),
            new SymbolSize(18, 80, 80, 18, 18, new i0_2(48, new permissions.Position(4, 114, 2))),
            new SymbolSize(19, 88, 88, 20, 20, new i0_2(56, new permissions.Position(4, 144, 2))),
            new SymbolSize(20, 96, 96, 22, 22, new i0_2(68, new permissions.Position(4, 174, 2))),
            new SymbolSize(21, 104, 104, 24, 24, new i0_2(56, new permissions.Position(6, 136, 2))),
            new SymbolSize(22, 120, 120, 18, 18, new i0_2(68, new permissions.Position(6, 175, 2))),
            new SymbolSize(23, 132, 132, 20, 20, new i0_2(62, new permissions.Position(8, 163, 2))),
            new SymbolSize(24, 144, 144, 22, 22, new i0_2(62, new permissions.Position(8, 156, 2), new permissions.Position(2, 155, 2))),
            new SymbolSize(25, 8, 18, 6, 16, new i0_2(7, new permissions.Position(1, 5, 2))),
            new SymbolSize(26, 8, 32, 6, 14, new i0_2(11, new permissions.Position(1, 10, 2))),
            new SymbolSize(27, 12, 26, 10, 24, new i0_2(14, new permissions.Position(1, 16, 2))),
            new SymbolSize(28, 12, 36, 10, 16, new i0_2(18, new permissions.Position(1, 22, 2))),
            new SymbolSize(29, 16, 36, 14, 16, new i0_2(24, new permissions.Position(1, 32, 2))),
            new SymbolSize(30, 16, 48, 14, 22, new i0_2(28, new permissions.Position(1, 49, 2)))};

    /**
     * Its M field must hold a permissions.Position array, or the constructor's cast fails.
     */
    public final i0_2 errorBlocks;

    public final int symbolId;

    public final int symbolWidth;

    public final int regionWidth;

    public final int symbolHeight;

    public final int regionHeight;

    /**
     * Computed once in the constructor from the M and L of errorBlocks.
     */
    public final int dataCapacity;

    /**
     * Parameter order differs from field order: height comes before the region sizes.
     */
    public SymbolSize(int symbolId, int symbolWidth, int symbolHeight, int regionWidth, int regionHeight, i0_2 errorBlocks) {
        this.symbolId = symbolId;
        this.symbolWidth = symbolWidth;
        this.symbolHeight = symbolHeight;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.errorBlocks = errorBlocks;
        permissions.Position[] positions = (permissions.Position[])errorBlocks.M;
        int dataCapacity = 0;
        // An empty M array leaves dataCapacity at 0.
        for(permissions.Position position : positions) {
            // Each block adds x times (y plus the shared L), and blocks are summed. For example, x
            // 2, y 10 and L 5 add 2 * 15 = 30, so entry 24 adds both of its products.
            dataCapacity += position.x * (position.y + errorBlocks.L);
        }
        this.dataCapacity = dataCapacity;
    }

    @Override
    public final String toString() {
        // Prints only the id, so a printed table shows 1 through 30.
        return String.valueOf(this.symbolId);
    }
}
