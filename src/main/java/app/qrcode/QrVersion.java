/*
 * Describes a fixed table of thirty symbol sizes. Each entry has a version number, a width and
 * height, region sizes and an error-correction block layout. The table is built once when the
 * class loads, and each entry computes its total codeword count in the constructor from its block
 * groups. forDimensions maps an exact width and height to one entry, or throws zxing's
 * FormatException.
 */
package app.qrcode;

import com.google.zxing.FormatException;

public final class QrVersion {
    /**
     * Initialised at class load from buildVersions. forDimensions scans it in array order, which
     * is also version order.
     */
    private static final QrVersion[] VERSIONS = buildVersions();

    private final int versionNumber;
    private final int height;
    private final int width;
    private final int widthRegionSize;
    private final int heightRegionSize;
    private final ECBlocks ecBlocks;
    /**
     * Sum over the block groups of count times (data codewords plus EC codewords), fixed at
     * construction.
     */
    private final int totalCodewords;

    /**
     * One or two groups of blocks that all use the same number of error-correction codewords. In
     * the table, only version 24 uses the two-group form.
     */
    static final class ECBlocks {
        private final int ecCodewordsPerBlock;
        private final Block[] blocks;

        private ECBlocks(int ecCodewordsPerBlock, Block block) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new Block[]{block};
        }

        private ECBlocks(int ecCodewordsPerBlock, Block firstBlock, Block secondBlock) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new Block[]{firstBlock, secondBlock};
        }

        int getEcCodewordsPerBlock() {
            return this.ecCodewordsPerBlock;
        }

        Block[] getBlocks() {
            return this.blocks;
        }
    }

    /**
     * A group of count blocks, each carrying dataCodewords data codewords.
     */
    static final class Block {
        private final int count;
        private final int dataCodewords;

        private Block(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }

        int getCount() {
            return this.count;
        }

        int getDataCodewords() {
            return this.dataCodewords;
        }
    }

    /**
     * Arguments come as number, width, height, then width and height region sizes, which differs
     * from the field declaration order; the rows in buildVersions follow the argument order.
     * Example: version 1 has one block of 3 data codewords and 5 EC codewords, so totalCodewords =
     * 1 × (3 + 5) = 8.
     */
    private QrVersion(final int versionNumber, final int width, final int height, final int widthRegionSize, final int heightRegionSize, final ECBlocks ecBlocks) {
        this.versionNumber = versionNumber;
        this.width = width;
        this.height = height;
        this.widthRegionSize = widthRegionSize;
        this.heightRegionSize = heightRegionSize;
        this.ecBlocks = ecBlocks;
        int total = 0;
        int ecCodewords = ecBlocks.getEcCodewordsPerBlock();
        Block[] blocks = ecBlocks.getBlocks();
        int blockCount = blocks.length;

        // every block holds its data codewords plus the shared error-correction codewords
        for(int index = 0; index < blockCount; ++index) {
            Block block = blocks[index];
            int count = block.getCount();
            int dataCodewords = block.getDataCodewords();
            total += count * (dataCodewords + ecCodewords);
        }

        // Two-group example, version 24 with 62 EC codewords per block: groups of 8 × 156 and 2 ×
        // 155 data codewords give 8 × 218 + 2 × 217 = 1744 + 434 = 2178.
        this.totalCodewords = total;
    }

    public int getVersionNumber() {
        return this.versionNumber;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    ECBlocks getEcBlocks() {
        return this.ecBlocks;
    }

    public int getTotalCodewords() {
        return this.totalCodewords;
    }

    public int getWidthRegionSize() {
        return this.widthRegionSize;
    }

    public int getHeightRegionSize() {
        return this.heightRegionSize;
    }

    /**
     * Returns the entry whose width and height both equal the arguments exactly, and the two are
     * not interchangeable: (8, 18) finds version 25, while (18, 8) finds nothing and throws. Every
     * width and height in the table is even, so the parity test only rejects early what the scan
     * would reject anyway; (11, 11) fails there.
     */
    public static QrVersion forDimensions(final int width, final int height) throws FormatException {
        // both dimensions must be even
        if ((width & 1) != 0 || (height & 1) != 0) {
            // getFormatInstance is how zxing supplies a FormatException. The same exception type
            // is used on both failure paths, so callers cannot tell them apart.
            throw FormatException.getFormatInstance();
        } else {
            QrVersion[] versions = VERSIONS;
            int versionCount = versions.length;

            // No two entries share a width and height pair, so the first match is the only one.
            for (int index = 0; index < versionCount; ++index) {
                QrVersion version = versions[index];
                if (version.width == width && version.height == height) {
                    return version;
                }
            }

            // Reached for even sizes that are not in the table, such as 28 by 28.
            throw FormatException.getFormatInstance();
        }
    }

    @Override
    public String toString() {
        // Gives just the number, for example "7" for version 7.
        return String.valueOf(this.versionNumber);
    }

    /**
     * Versions 1 to 24 are square, growing from 10 to 144. Versions 25 to 30 are rectangular, each
     * taller than it is wide.
     */
    private static QrVersion[] buildVersions() {
        return new QrVersion[]{new QrVersion(1, 10, 10, 8, 8, new ECBlocks(5, new Block(1, 3))), new QrVersion(2, 12, 12, 10, 10, new ECBlocks(7, new Block(1, 5))), new QrVersion(3, 14, 14, 12, 12, new ECBlocks(10, new Block(1, 8))), new QrVersion(4, 16, 16, 14, 14, new ECBlocks(12, new Block(1, 12))), new QrVersion(5, 18, 18, 16, 16, new ECBlocks(14, new Block(1, 18))), new QrVersion(6, 20, 20, 18, 18, new ECBlocks(18, new Block(1, 22))), new QrVersion(7, 22, 22, 20, 20, new ECBlocks(20, new Block(1, 30))), new QrVersion(8, 24, 24, 22, 22, new ECBlocks(24, new Block(1, 36))), new QrVersion(9, 26, 26, 24, 24, new ECBlocks(28, new Block(1, 44))), new QrVersion(10, 32, 32, 14, 14, new ECBlocks(36, new Block(1, 62))), new QrVersion(11, 36, 36, 16, 16, new ECBlocks(42, new Block(1, 86))), new QrVersion(12, 40, 40, 18, 18, new ECBlocks(48, new Block(1, 114))), new QrVersion(13, 44, 44, 20, 20, new ECBlocks(56, new Block(1, 144))), new QrVersion(14, 48, 48, 22, 22, new ECBlocks(68, new Block(1, 174))), new QrVersion(15, 52, 52, 24, 24, new ECBlocks(42, new Block(2, 102))), new QrVersion(16, 64, 64, 14, 14, new ECBlocks(56, new Block(2, 140))), new QrVersion(17, 72, 72, 16, 16, new ECBlocks(36, new Block(4, 92))), new QrVersion(18, 80, 80, 18, 18, new ECBlocks(48, new Block(4, 114))), new QrVersion(19, 88, 88, 20, 20, new ECBlocks(56, new Block(4, 144))), new QrVersion(20, 96, 96, 22, 22, new ECBlocks(68, new Block(4, 174))), new QrVersion(21, 104, 104, 24, 24, new ECBlocks(56, new Block(6, 136))), new QrVersion(22, 120, 120, 18, 18, new ECBlocks(68, new Block(6, 175))), new QrVersion(23, 132, 132, 20, 20, new ECBlocks(62, new Block(8, 163))), new QrVersion(24, 144, 144, 22, 22, new ECBlocks(62, new Block(8, 156), new Block(2, 155))), new QrVersion(25, 8, 18, 6, 16, new ECBlocks(7, new Block(1, 5))), new QrVersion(26, 8, 32, 6, 14, new ECBlocks(11, new Block(1, 10))), new QrVersion(27, 12, 26, 10, 24, new ECBlocks(14, new Block(1, 16))), new QrVersion(28, 12, 36, 10, 16, new ECBlocks(18, new Block(1, 22))), new QrVersion(29, 16, 36, 14, 16, new ECBlocks(24, new Block(1, 32))), new QrVersion(30, 16, 48, 14, 22, new ECBlocks(28, new Block(1, 49)))};
    }
}
