package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a study step with its operation (Transient, Frequency)
 * and values (plist). A particle study is transient; the step that is not this one, such as a frequency step
 * that solved for the fields before it, is its "not study feature". */
public class StudyFeature extends ParameterContainer {
	private final String operation;
	private StudyFeature other;

	public StudyFeature(String tag, String operation) {
		super(tag);
		this.operation = operation;
	}

	public StudyFeature getNotStudyFeature() {
		return other;
	}

	public void setNotStudyFeature(StudyFeature other) {
		this.other = other;
	}

	public String getOperationID() {
		return operation;
	}

	public double getDouble(String name) {
		return Double.parseDouble(getString(name));
	}
}
