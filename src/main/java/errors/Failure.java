package errors;

/**
 * A failure of the request pipeline, named by its error code.
 */
public class Failure extends Exception {

    public Failure(String errorCode) {
        super(errorCode);
    }
}
