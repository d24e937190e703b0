package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.FormatException;
import org.junit.Test;

/** The symbol size gives its version from the table; sizes not in it fail as a format error. */
public class QrVersionTest {
    @Test
    public void findsVersionBySymbolSize() throws Exception {
        QrVersion square = QrVersion.forDimensions(144, 144);
        assertEquals(24, square.getVersionNumber());
        assertEquals(2178, square.getTotalCodewords());
        // Non-square sizes are found too: 8 by 18 gives version 25.
        assertEquals(25, QrVersion.forDimensions(8, 18).getVersionNumber());
    }

    @Test
    public void unknownOrOddSizeFails() {
        // The order of the dimensions matters: 18 by 8 is not in the table even though 8 by 18 is.
        assertThrows(FormatException.class, () -> QrVersion.forDimensions(18, 8));
        assertThrows(FormatException.class, () -> QrVersion.forDimensions(11, 11));
    }
}
