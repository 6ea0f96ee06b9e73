/*
 * Marks request errors as a Failure, passing the code unchanged.
 */
package request;

import androidx.annotation.NonNull;

import errors.Failure;

public final class RequestFailure extends Failure {
	public RequestFailure(@NonNull String errorCode) {
		super(errorCode);
	}
}
