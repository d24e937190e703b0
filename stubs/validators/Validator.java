// Stand-in for the validation framework's validator contract (its library is not served): init with the
// field name and its annotation, then isValid per value, getMessage for the failure text.
package validators;

import exceptions.ValidationException;

public interface Validator<A, T> {
    void init(String fieldName, A annotation) throws ValidationException;

    boolean isValid(T object);

    String getMessage();
}
