// Stand-in for the validation framework's message texts (its library is not served): the failure text
// for a field whose size lies outside its length bounds.
package messages;

import annotations.LengthBounds;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String format(LengthBounds bounds, String fieldName) {
        return fieldName + " size must be between " + bounds.min() + " and " + bounds.max();
    }
}
