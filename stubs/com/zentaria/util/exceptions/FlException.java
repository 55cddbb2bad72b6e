package com.zentaria.util.exceptions;

/* Stand-in for the host framework (not the real host): the host's general error. */
public class FlException extends RuntimeException {
	public FlException(String message) {
		super(message);
	}
}
