// Stand-in for the validation framework's checked exception (its library is not served): thrown when a
// constraint annotation itself is unusable.
package exceptions;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
