/*
 * Checks that a short array's length lies between the bounds of a LengthBounds annotation, both
 * ends included, and lets null arrays pass. init must run before isValid or getMessage, since it
 * reads the bounds and builds the field's message.
 */
package app.validation.array;

import checks.ConstraintChecker;
import exceptions.ValidationException;
import messages.MessageFormatter;
import annotations.LengthBounds;
import validators.Validator;

public class ShortArraySizeValidator implements Validator<LengthBounds, short[]> {
    private String message;
    private int minLength;
    private int maxLength;

    @Override
    public void init(String fieldName, LengthBounds length) throws ValidationException {
        // check length annotation
        ConstraintChecker.validateBounds(length);

        // set values
        minLength = length.min();
        maxLength = length.max();

        // set message
        message = MessageFormatter.format(length, fieldName);
    }

    /**
     * Before init, both bounds are still 0, so only null or empty arrays would pass.
     */
    @Override
    public boolean isValid(short[] object) {
        if(object == null) {
            return true;
        }

        // get array size
        int size = object.length;

        // check size
        if(size < minLength || size > maxLength) {
            return false;
        }

        return true;
    }

    @Override
    public String getMessage() {
        return message;
    }
    
}
