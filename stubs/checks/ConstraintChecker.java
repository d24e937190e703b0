// Stand-in for the validation framework's annotation checks (its library is not served): length bounds
// must be non-negative and ordered.
package checks;

import annotations.LengthBounds;
import exceptions.ValidationException;

public final class ConstraintChecker {
    private ConstraintChecker() {
    }

    public static void validateBounds(LengthBounds bounds) throws ValidationException {
        if (bounds.min() < 0 || bounds.max() < bounds.min()) {
            throw new ValidationException("invalid length bounds: min " + bounds.min() + ", max " + bounds.max());
        }
    }
}
