package app.validation.array;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import annotations.LengthBounds;
import org.junit.Test;

/** A validator set up from a field's bounds accepts arrays within them and rejects the rest. */
public class IntArraySizeValidatorTest {
    /**
     * The bounds are inclusive: lengths 1 and 3 pass, 0 and 4 fail.
     */
    @LengthBounds(min = 1, max = 3)
    private int[] codes;

    @Test
    public void acceptsAndRejectsByLength() throws Exception {
        IntArraySizeValidator validator = new IntArraySizeValidator();
        // The bounds come from the annotation on the field above, so changing min or max there
        // changes the expected results.
        validator.init("codes", getClass().getDeclaredField("codes").getAnnotation(LengthBounds.class));

        assertTrue(validator.isValid(new int[1]));
        assertTrue(validator.isValid(new int[3]));
        // A null array is accepted rather than rejected.
        assertTrue(validator.isValid(null));
        assertFalse(validator.isValid(new int[0]));
        assertFalse(validator.isValid(new int[4]));
    }
}
