package com.zentaria.model.util;

/* Stand-in for the host framework (not the real host): an error in setting up the model, reported to the user by its message key. */
public class MultiphysicsException extends RuntimeException {
	public MultiphysicsException(String message) {
		super(message);
	}
}
